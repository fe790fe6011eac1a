package com.google.android.libraries.kids.creative.io;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {

  private static final String TAG = Closeables.class.getSimpleName();

  /**
   * Closes the closeable, if any; an IOException from close is logged and dropped.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      Log.w(TAG, "IOException thrown while closing Closeable.", e);
    }
  }
}
