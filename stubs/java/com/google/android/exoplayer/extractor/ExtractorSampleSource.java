// Stand-in for ExoPlayer 1.x: samples of a media file (such as an mp4) that it reads through its
// data source. Here it opens the file and extracts nothing.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ExtractorSampleSource implements SampleSource {
  private final Uri uri;
  private final UriDataSource dataSource;

  public ExtractorSampleSource(Uri uri, UriDataSource dataSource, DefaultAllocator allocator,
      int requestedBufferSize) {
    this.uri = uri;
    this.dataSource = dataSource;
  }

  @Override
  public void prepare() throws IOException {
    try (InputStream media = dataSource.open(uri)) {
      media.read();
    }
  }
}
