// Stand-in for the Play Services internal checks that com.google.android.gms.tasks calls.
package com.google.android.gms.common.internal;

public final class zzab {

  /** State check: throws IllegalStateException with the message when the expression is false. */
  public static void zza(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  /** Null check: throws NullPointerException with the message, else returns the reference. */
  public static <T> T zzb(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
}
