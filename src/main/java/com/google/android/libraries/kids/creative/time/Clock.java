package com.google.android.libraries.kids.creative.time;

/** Represents a clock to get the current time. */
public interface Clock {

  /** Returns the current timestamp. */
  long now();
}
