// Stand-in for ExoPlayer 1.x: chooses the decoder of a renderer. No decoder is used here.
package com.google.android.exoplayer;

public final class MediaCodecSelector {
  public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();

  private MediaCodecSelector() {}
}
