// Stand-in for ExoPlayer 1.x: a renderer that would decode with MediaCodec.
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {
  MediaCodecTrackRenderer(SampleSource source) {
    super(source);
  }

  /** A decoder that could not be set up. */
  public static final class DecoderInitializationException extends Exception {
    public DecoderInitializationException(String message) {
      super(message);
    }
  }
}
