/*
 * Builds one extractor sample source that reads a media URI over HTTP with the caller's request
 * headers, then hands it straight to the player setup inside load.
 */
package com.google.android.libraries.kids.creative.player;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;

import java.util.Map;

/**
 * Manages the state of a player during asynchronous loading of media files.
 */
public final class DownloadLoader implements PlayerLoader {
  private static final int BUFFER_SEGMENT_SIZE = 262144;
  /**
   * The buffer limit is 64 segments of 262144 bytes, which is 16777216 bytes (16 MiB).
   */
  private static final int BUFFER_SEGMENT_COUNT = 64;
  private final Map<String, String> headers;
  private final Uri videoUri;

  public DownloadLoader(Uri videoUri, Map<String, String> headers) {
    this.headers = headers;
    this.videoUri = videoUri;
  }

  @Override
  public void load(Handler handler, PlayerSetup playerSetup) {
    DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
    DefaultHttpDataSource defaultHttpDataSource = new DefaultHttpDataSource(
        playerSetup.getUserAgent(), null);
    // Copies each caller header onto the data source's requests; a null map throws here.
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      defaultHttpDataSource.setRequestProperty(entry.getKey(), entry.getValue());
    }
    // The same source feeds both video and audio, and false selects the plain, unthemed
    // MediaController.
    ExtractorSampleSource sampleSource = new ExtractorSampleSource(videoUri, defaultHttpDataSource,
        allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
    // true for media controller theme or false for regular
    playerSetup.setupPlayer(sampleSource, sampleSource, false);
  }
}
