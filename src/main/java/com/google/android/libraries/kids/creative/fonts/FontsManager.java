package com.google.android.libraries.kids.creative.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Stores and provides Orbit fonts. */
public final class FontsManager {
  /**
   * One Typeface per Font, created on first request and reused for the life of the process.
   */
  private static final Map<Font, Typeface> TYPEFACES = new HashMap<Font, Typeface>();

  /** Loads, saves, and returns a font from the asset folder. */
  public static Typeface getTypeface(Context context, Font font) {
    // A cached entry is returned without touching the context, so only the first call for each
    // font reads the asset.
    if (TYPEFACES.containsKey(font)) {
      return TYPEFACES.get(font);
    }
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getAssetName());
    TYPEFACES.put(font, typeface);
    return typeface;
  }

  /** Returns the standard body typeface. */
  public static Typeface getStandardTypeface(Context context) {
    return getTypeface(context, Font.DOSIS_MEDIUM);
  }

  /** Returns the semibold typeface. */
  public static Typeface getSemiBoldTypeface(Context context) {
    return getTypeface(context, Font.DOSIS_SEMIBOLD);
  }

  /** Returns the bold typeface. */
  public static Typeface getBoldTypeface(Context context) {
    return getTypeface(context, Font.DOSIS_BOLD);
  }

  /** Returns the extra bold typeface. */
  public static Typeface getExtraBoldTypeface(Context context) {
    return getTypeface(context, Font.DOSIS_EXTRABOLD);
  }
}
