// Stand-in for the Unity engine's UnityPlayer, which no registry serves. currentActivity is the
// UnityPlayerActivity that is alive, and UnitySendMessage hands each message to the engine: here
// the host that runs the game's part (the example, or a test).
package com.unity3d.player;

import android.app.Activity;

public final class UnityPlayer {
  public static Activity currentActivity;

  /** Receives what the Android side sends to a game object's method. */
  public interface Engine {
    void onMessage(String gameObject, String methodName, String message);
  }

  public static Engine engine;

  public static void UnitySendMessage(String gameObject, String methodName, String message) {
    if (engine != null) {
      engine.onMessage(gameObject, methodName, message);
    }
  }
}
