// Stand-in for ExoPlayer 1.x: reads http(s) URIs over HTTP and any other URI as a local file.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultUriDataSource implements UriDataSource {
  private final DefaultHttpDataSource httpDataSource;

  public DefaultUriDataSource(Context context, String userAgent) {
    httpDataSource = new DefaultHttpDataSource(userAgent, null);
  }

  public DefaultUriDataSource(Context context, DefaultBandwidthMeter bandwidthMeter,
      String userAgent) {
    this(context, userAgent);
  }

  @Override
  public InputStream open(Uri uri) throws IOException {
    String scheme = uri.getScheme();
    if ("http".equals(scheme) || "https".equals(scheme)) {
      return httpDataSource.open(uri);
    }
    // Unlike ExoPlayer's, asset and content URIs also end up here as file paths.
    return new FileInputStream(uri.getPath());
  }
}
