package com.google.android.libraries.kids.creative.context;

import android.content.Context;

/** Class that manages preferences for this applications. */
public interface CreativePreferenceManager {

  /**
   * Checks whether we should show assets with the "add asset" tip for the current screen.
   *
   * @param context context interacting with
   * @return whether we should show assets with the "add asset" tip for the current screen
   */
  boolean shouldShowAssetTip(Context context);

  /**
   * Changes the preference for whether we should show assets with the "add asset" tip for the
   * current screen
   *
   * @param context context interacting with
   * @param isShown whether we should show assets with the "add asset" tip for the current screen
   */
  void setShouldShowAssetTip(Context context, boolean isShown);
}
