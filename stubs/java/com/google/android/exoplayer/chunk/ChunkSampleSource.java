// Stand-in for ExoPlayer 1.x: samples that come in chunks from a chunk source (DASH here).
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.dash.DashChunkSource;

import java.io.IOException;

public final class ChunkSampleSource implements SampleSource {
  private final DashChunkSource chunkSource;

  public ChunkSampleSource(DashChunkSource chunkSource, DefaultLoadControl loadControl,
      int bufferSizeContribution) {
    this.chunkSource = chunkSource;
  }

  @Override
  public void prepare() throws IOException {
    chunkSource.prepare();
  }
}
