package com.google.android.libraries.kids.creative.ui.widgets;

import android.app.Activity;

/** Helper class for applying activity based custom transitions. */
public final class Transitions {
  /**
   * Override the default fade in and out transition animation between activities.
   */
  public static void overridePendingTransition(Activity activity) {
    // These are the platform fade animations. The call only takes effect right after
    // startActivity() or finish().
    activity.overridePendingTransition(android.R.anim.fade_in,
        android.R.anim.fade_out);
  }
}
