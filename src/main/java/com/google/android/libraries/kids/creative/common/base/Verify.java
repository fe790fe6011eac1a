/*
 * Throws a VerifyException, which carries no message, when the given condition is false.
 */
package com.google.android.libraries.kids.creative.common.base;

public final class Verify {

  public static void verify(boolean condition) {
    if (!condition) {
      throw new VerifyException();
    }
  }
}
