// Stand-in for ExoPlayer 1.x: the audio renderer. It plays nothing.
package com.google.android.exoplayer;

public final class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
  public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector selector) {
    super(source);
  }
}
