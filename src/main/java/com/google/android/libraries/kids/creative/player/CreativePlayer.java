package com.google.android.libraries.kids.creative.player;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Surface;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;
import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.api.client.util.Strings;

import java.io.IOException;

/**
 * Class that manages all video playbacks. It includes functions to create and manage an
 * {@link ExoPlayer}, assign it to a {@link SurfaceView}, and provide basic playback control from
 * {@link MediaController}.
 *
 * <p>To play a video, call
 * {@link #loadUrlOnSurface(Context, SurfaceView, PlayerLoader)} and provide an implementation of a
 * {@link PlayerLoader}. A {@link PlayerLoader} is responsible for fetching the video from the Uri
 * asynchronously and providing an implementation of a sampleSource to the {@link CreativePlayer}
 * for video playback.
 */
public final class CreativePlayer implements PlayerSetup{
  /** Handler that listens to {@link CreativePlayer}'s state changes. */
  public interface EventListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio);
    void onPlayerError(Exception exception);
    void onManifestError(IOException exception);
  }

  private static final String TAG = CreativePlayer.class.getSimpleName();

  /**
   * Created when the player is constructed, so the constructing thread needs a Looper. Loaders
   * deliver manifest results and renderer events on it.
   */
  private final Handler handler = new Handler();

  /**
   * A no-op default means callbacks never need a null check. setEventListener rejects null to keep
   * that true.
   */
  private EventListener eventListener = new EventListener() {
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    @Override public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio) {}
    @Override public void onPlayerError(Exception exception) {}
    @Override public void onManifestError(IOException exception) {}
  };
  private String userAgent;
  private ExoPlayer player;
  private PlayerControl playerControl;
  private Context context;
  private MediaController mediaController;
  private SurfaceView surfaceView;
  private PlayerLoader playerLoader;

  public void setEventListener(EventListener listener) {
    this.eventListener = Preconditions.checkNotNull(listener);
  }

  /** Used just as a pass through to ExoPlayer.release(). */
  public void release() {
    // Does nothing before setupPlayer has run. The released player stays in the field.
    if (player != null) {
      player.release();
    }
  }

  /** Used just as a pass through to PlayerControl.isPlaying(). */
  public boolean isPlaying() {
    return playerControl != null && playerControl.isPlaying();
  }

  /** Used just as a pass through to ExoPlayer.setPlayWhenReady(). */
  public void setPlayWhenReady(boolean playWhenReady) {
    if (player != null) {
      player.setPlayWhenReady(playWhenReady);
    }
  }

  /** Used just as a pass through to ExoPlayer.getCurrentPosition(). */
  public long getCurrentPosition() {
    // Reports 0 until setupPlayer has created the player.
    return player != null ? player.getCurrentPosition() : 0;
  }

  /** Used just as a pass through to ExoPlayer.seekTo(). */
  public void seekTo(long position) {
    if (player != null) {
      player.seekTo(position);
    }
  }

  /**
   * Toggling MediaController's state between shown and hidden. The sequence is:
   *   1. MediaController is hidden.
   *   2. #toggleMediaController() call.
   *   3. MediaController shows up.
   *   4. Tap on screen.
   *   5. MediaController hides.
   */
  public void toggleMediaController() {
    // Does nothing until setupPlayer has created the controller.
    if (mediaController != null) {
      if (mediaController.isShowing()) {
        mediaController.hide();
      } else {
        mediaController.show();
      }
    }
  }

  public void showMediaController() {
    if (mediaController != null) {
      mediaController.show();
    }
  }

  public void hideMediaController() {
    if (mediaController != null) {
      mediaController.hide();
    }
  }

  public boolean isMediaControllerShown() {
    return mediaController != null && mediaController.isShowing();
  }

  /**
   * Sets up video playback.
   *
   * @param context Android Context
   * @param surfaceView SurfaceView that will hold the video
   * @param playerLoader Object that loads the video from the videoUrl.
   */
  public void loadUrlOnSurface(Context context, SurfaceView surfaceView,
      PlayerLoader playerLoader) {
    // The user agent and the fields below must be set before load(). Loaders read getUserAgent()
    // during load, and DownloadLoader calls setupPlayer() before load() returns.
    this.userAgent = Util.getUserAgent(context, "OrbitAndroidPlayer");
    this.context = context;
    this.surfaceView = surfaceView;
    this.playerLoader = playerLoader;
    this.playerLoader.load(handler, this);
  }

  /** Gets the event listener currently attached to the player. */
  @Override
  public EventListener getEventListener() {
    return this.eventListener;
  }

  /** Returns the user agent provided by the {@link Context}. */
  @Override
  public String getUserAgent() {
    return this.userAgent;
  }

  /** Checks the uri to include bandwidth information. */
  @Override
  public Uri requireBandwidthOnUrlString(Uri uri) {
    // Adds ibw=4000000 only when the parameter is missing or empty, so "a.mpd" becomes
    // "a.mpd?ibw=4000000" and "a.mpd?ibw=1" is left as it is.
    String queryParameter = uri.getQueryParameter("ibw");
    if (Strings.isNullOrEmpty(queryParameter)) {
    uri = uri.buildUpon()
        .appendQueryParameter("ibw", "4000000").build();
    }
    return uri;
  }

  /** Creates and sets up the player. */
  @Override
  public void setupPlayer(SampleSource videoSampleSource, SampleSource audioSampleSource,
      boolean withThemedMediaController) {
    // Renderer events are posted on the handler. The delegating listener captures the current
    // eventListener, so a listener set after this call gets no size changes.
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(
        context, videoSampleSource, MediaCodecSelector.DEFAULT,
        MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 0, handler,
        new DelegatingMediaCodecVideoTrackRendererListener(eventListener), -1);

    MediaCodecAudioTrackRenderer audioRenderer =
        new MediaCodecAudioTrackRenderer(audioSampleSource, MediaCodecSelector.DEFAULT);

    // Array order decides renderer indices; the player is created with exactly this many
    // renderers.
    TrackRenderer[] renderers = {videoRenderer, audioRenderer};

    player = ExoPlayer.Factory.newInstance(renderers.length);
    // This reads the eventListener field on each callback, so state and error events follow a
    // later setEventListener.
    player.addListener(new ExoPlayer.Listener() {
      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        eventListener.onPlayerStateChanged(playWhenReady, playbackState);
      }

      @Override
      public void onPlayerError(ExoPlaybackException error) {
        eventListener.onPlayerError(error);
      }

      @Override
      public void onPlayWhenReadyCommitted() {}
      });
    playerControl = new PlayerControl(player);
    if (withThemedMediaController) {
      // The false argument leaves out the fast-forward and rewind buttons on the themed
      // controller.
      mediaController = new MediaController(new ContextThemeWrapper(context, R.style.Theme_HlsPlayer), false);
    } else {
      mediaController = new MediaController(context);
    }
    // PlayerControl adapts the ExoPlayer to the MediaPlayerControl interface that MediaController
    // drives.
    mediaController.setMediaPlayer(this.playerControl);
    mediaController.setAnchorView(surfaceView);
    mediaController.setEnabled(true);

    // The surface goes to the video renderer as a message after prepare, and it is handled on the
    // playback thread.
    player.prepare(renderers);
    player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surfaceView.getHolder().getSurface());
  }

  /** Forwards video size changes to a {@link CreativePlayer.EventListener}. */
  private static final class DelegatingMediaCodecVideoTrackRendererListener
      implements MediaCodecVideoTrackRenderer.EventListener {

    /**
     * Fixed at construction; later listener changes on the player do not reach here.
     */
    final CreativePlayer.EventListener eventListener;

    DelegatingMediaCodecVideoTrackRendererListener(CreativePlayer.EventListener eventListener) {
      this.eventListener = eventListener;
    }

    /**
     * Only video size changes are forwarded. Every other renderer callback is ignored.
     */
    @Override public void onDroppedFrames(int count, long elapsed) {}

    @Override public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio) {
        eventListener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override public void onDrawnToSurface(Surface surface) {}

    @Override public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {}

    @Override public void onCryptoError(MediaCodec.CryptoException e) {}

    @Override public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
        long initializationDurationMs) {}
  }
}
