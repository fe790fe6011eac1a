// Stand-in for the Unity engine's UnityPlayerActivity, the activity that hosts the game. It renders
// nothing; while it is alive it is UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UnityPlayer.currentActivity = this;
  }

  @Override
  protected void onDestroy() {
    if (UnityPlayer.currentActivity == this) {
      UnityPlayer.currentActivity = null;
    }
    super.onDestroy();
  }
}
