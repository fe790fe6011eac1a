// Stand-in for ExoPlayer 1.x: the chunks of a DASH manifest's selected track. Preparing opens the
// media of the first representation of the track's adaptation set through the data source.
package com.google.android.exoplayer.dash;

import android.net.Uri;

import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class DashChunkSource {
  private final MediaPresentationDescription manifest;
  private final DefaultDashTrackSelector trackSelector;
  private final UriDataSource dataSource;

  public DashChunkSource(MediaPresentationDescription manifest,
      DefaultDashTrackSelector trackSelector, UriDataSource dataSource,
      FormatEvaluator formatEvaluator) {
    this.manifest = manifest;
    this.trackSelector = trackSelector;
    this.dataSource = dataSource;
  }

  public void prepare() throws IOException {
    for (MediaPresentationDescription.Representation representation : manifest.representations) {
      if (representation.mimeType.startsWith(trackSelector.mimeTypePrefix)) {
        try (InputStream media = dataSource.open(Uri.parse(representation.url))) {
          media.read();
        }
        return;
      }
    }
    throw new IOException("No " + trackSelector.mimeTypePrefix + " track in the manifest");
  }
}
