/*
 * Loaders build sample sources in load and pass them to PlayerSetup.
 */
package com.google.android.libraries.kids.creative.player;

import android.os.Handler;

public interface PlayerLoader {
  void load(Handler handler, PlayerSetup playerSetup);
}
