package com.google.android.libraries.kids.creative.time;

/** An implementation of {@link Clock} based on {@link System#currentTimeMillis()}. */
public class SystemClock implements Clock {

  /**
   * Wall-clock milliseconds since the epoch, so the value can jump when the system time changes.
   */
  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
