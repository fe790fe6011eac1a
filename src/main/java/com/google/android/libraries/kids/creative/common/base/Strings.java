/*
 * Reports whether a string is null or has zero length.
 */
package com.google.android.libraries.kids.creative.common.base;

public final class Strings {

  public static boolean isNullOrEmpty(String string) {
    return (string == null) || string.isEmpty();
  }
}
