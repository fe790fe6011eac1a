package com.google.android.libraries.kids.creative.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.dash.DefaultDashTrackSelector;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser;
import com.google.android.exoplayer.dash.mpd.UtcTimingElement;
import com.google.android.exoplayer.dash.mpd.UtcTimingElementResolver;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * Manages the state of a player during asynchronous loading of DASH.
 *
 * <p>Loading a DASH stream occurs in two steps:
 *
 * <ol>
 * <li>A DASH manifest is loaded.
 * <li>When loading live DASH stream, the UtcTiming element if present is resolved.
 * </ol>
 * <p>Once these steps are done, the video and audio sample sources are built and passed to
 * {@link PlayerSetup#setupPlayer}.
 */
public final class DashLoader implements UtcTimingElementResolver.UtcTimingCallback,
    ManifestFetcher.ManifestCallback<MediaPresentationDescription>, PlayerLoader {
  private static final String TAG = DashLoader.class.getSimpleName();
  /**
   * Allocator segment of 262144 bytes; 64 segments make a 16777216-byte buffer per sample source.
   */
  private static final int BUFFER_SEGMENT_SIZE = 262144;
  private static final int VIDEO_BUFFER_SEGMENTS = 64;
  private static final int AUDIO_BUFFER_SEGMENTS = 64;
  private final Context context;
  private final Uri videoUrl;

  private PlayerSetup playerSetup;
  private UriDataSource manifestDataSource;
  private MediaPresentationDescription manifest;
  private ManifestFetcher<MediaPresentationDescription> manifestFetcher;

  /**
   * Initialize a DashLoader. Call {@link #load} to start loading.
   *
   * @param context Android context
   * @param videoUrl Absolute URI of the MPD file
   */
  public DashLoader(Context context, Uri videoUrl) {
    this.context = context;
    this.videoUrl = videoUrl;
  }

  @Override
  public void load(Handler handler, PlayerSetup playerSetup) {
      MediaPresentationDescriptionParser dashParser = new MediaPresentationDescriptionParser();
      manifestDataSource = new DefaultUriDataSource(context, playerSetup.getUserAgent());
      Uri uri = playerSetup.requireBandwidthOnUrlString(videoUrl);
      manifestFetcher = new ManifestFetcher<MediaPresentationDescription>(
              uri.toString(), manifestDataSource, dashParser);
      // Must be stored before singleLoad, because the manifest callbacks use it.
      this.playerSetup = playerSetup;
      // The result arrives on the handler's looper through onSingleManifest or
      // onSingleManifestError.
      manifestFetcher.singleLoad(handler.getLooper(), this);
  }

  @Override
  public void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffsetMs) {
    // The resolved offset is not used, so the renderers are built the same way as on error.
    buildRenderers();
  }

  @Override
  public void onTimestampError(UtcTimingElement utcTiming, IOException e) {
    Log.e(TAG, "Failed to resolve UtcTiming element [" + utcTiming + "]", e);
    // Be optimistic and continue in the hope that the device clock is correct.
    buildRenderers();
  }

  @Override
  public void onSingleManifest(MediaPresentationDescription manifest) {
    // Initialize all loaders and pass them to the player.
    this.manifest = manifest;
    // Only dynamic manifests with a UtcTiming element wait for clock resolution. Both paths end in
    // buildRenderers.
    if (manifest.dynamic && manifest.utcTiming != null) {
      UtcTimingElementResolver.resolveTimingElement(manifestDataSource, manifest.utcTiming,
          manifestFetcher.getManifestLoadCompleteTimestamp(), this);
    } else {
      buildRenderers();
    }
  }

  @Override
  public void onSingleManifestError(IOException e) {
    // No player is set up after a manifest error; the listener is the only signal.
    playerSetup.getEventListener().onManifestError(e);
  }

  private void buildRenderers() {
    // Video and audio share this load control and its allocator, so both draw from one segment
    // pool.
    DefaultLoadControl loadControl = new DefaultLoadControl(
        new DefaultAllocator(BUFFER_SEGMENT_SIZE));

    // Build the video renderer.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    String userAgent = playerSetup.getUserAgent();
    DefaultUriDataSource videoDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
    DashChunkSource videoChunkSource = new DashChunkSource(manifest,
        DefaultDashTrackSelector.newVideoInstance(context, true, false), videoDataSource,
        new FormatEvaluator.AdaptiveEvaluator(bandwidthMeter));
    ChunkSampleSource videoSampleSource =
        new ChunkSampleSource(videoChunkSource, loadControl, VIDEO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE);

    // Build the audio renderer.
    DefaultUriDataSource audioDataSource =
        new DefaultUriDataSource(context, bandwidthMeter, userAgent);
    // Audio gets no format evaluator, unlike video.
    DashChunkSource audioChunkSource =
        new DashChunkSource(
            manifest, DefaultDashTrackSelector.newAudioInstance(), audioDataSource, null);
    ChunkSampleSource audioSampleSource =
            new ChunkSampleSource(audioChunkSource, loadControl, AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE);

    // True selects the themed media controller.
    playerSetup.setupPlayer(videoSampleSource, audioSampleSource, true);
  }
}
