package com.google.android.libraries.kids.creative.testing;

import com.google.android.libraries.kids.creative.context.CreativeContext;

import java.lang.reflect.Field;

/**
 * CreativeContext is a process-wide singleton, and Robolectric keeps statics between tests: each
 * test starts from a new one, as a new process of the app would.
 */
public final class Contexts {
  public static void resetCreativeContext() throws ReflectiveOperationException {
    Field instance = CreativeContext.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
  }
}
