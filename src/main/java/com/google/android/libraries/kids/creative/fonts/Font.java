/*
 * Maps each bundled Dosis font weight to its file path inside the app's assets folder.
 */
package com.google.android.libraries.kids.creative.fonts;

public enum Font {
  DOSIS_BOLD("fonts/Dosis-Bold.ttf"),
  DOSIS_EXTRABOLD("fonts/Dosis-ExtraBold.ttf"),
  DOSIS_MEDIUM("fonts/Dosis-Medium.ttf"),
  DOSIS_SEMIBOLD("fonts/Dosis-SemiBold.ttf");

  private final String assetName;

  Font(String assetName) {
    this.assetName = assetName;
  }

  public String getAssetName() {
    return assetName;
  }
}
