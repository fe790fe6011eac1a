// Stand-in for ExoPlayer 1.x: the video renderer. It draws nothing, so the surface that the player
// sends it with MSG_SET_SURFACE goes unused.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

public final class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
  public static final int MSG_SET_SURFACE = 1;

  /** Events of the video renderer, delivered on the given handler. */
  public interface EventListener {
    void onDroppedFrames(int count, long elapsed);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio);

    void onDrawnToSurface(Surface surface);

    void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

    void onCryptoError(MediaCodec.CryptoException e);

    void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
        long initializationDurationMs);
  }

  public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
      MediaCodecSelector selector, int videoScalingMode, long allowedJoiningTimeMs,
      Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
    super(source);
  }
}
