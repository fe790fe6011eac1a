// Stand-in for ExoPlayer 1.x: reads the media at a URI.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface UriDataSource {
  /** Opens the media at the URI; the caller closes the stream. */
  InputStream open(Uri uri) throws IOException;
}
