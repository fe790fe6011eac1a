/*
 * Stores the asset-tip flag as a boolean in a private SharedPreferences file, read and written
 * through whichever context the caller passes.
 */
package com.google.android.libraries.kids.creative.context;

import android.content.Context;
import android.content.SharedPreferences;

/** Implementation of preference manager. */
final class CreativePreferenceManagerImpl implements CreativePreferenceManager {

  private static final String PREFERENCES_NAME =
      "com.google.android.libraries.kids.creative.preferences";
  private static final String SHOW_ASSET_TIP_PREFERENCE = "SHOW_ASSET_TIP_PREFERENCE";

  @Override
  public boolean shouldShowAssetTip(Context context) {
    SharedPreferences prefs = this.getSharedPreferences(context);
    // Defaults to true, so the tip shows until it is explicitly turned off.
    return prefs.getBoolean(SHOW_ASSET_TIP_PREFERENCE, true);
  }

  @Override
  public void setShouldShowAssetTip(Context context, boolean isShown) {
    SharedPreferences.Editor editor = this.getSharedPreferences(context).edit();
    editor.putBoolean(SHOW_ASSET_TIP_PREFERENCE, isShown);
    // apply updates the in-memory value at once and writes to disk asynchronously, so a read right
    // afterwards already sees the new value.
    editor.apply();
  }

  private SharedPreferences getSharedPreferences(Context context) {
    return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }
}
