// Stand-in for ExoPlayer 1.x (no registry here serves 1.x): a failure of playback.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {
  public ExoPlaybackException(Throwable cause) {
    super(cause);
  }
}
