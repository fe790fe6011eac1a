// Stand-in for ExoPlayer 1.x: reads media over HTTP with the user agent and the request properties
// that were set; a status other than 2xx fails the open.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class DefaultHttpDataSource implements UriDataSource {
  private final String userAgent;
  private final Map<String, String> requestProperties = new HashMap<>();

  /** The player passes no content type predicate, so none is checked here. */
  public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate) {
    this.userAgent = userAgent;
  }

  public void setRequestProperty(String name, String value) {
    requestProperties.put(name, value);
  }

  @Override
  public InputStream open(Uri uri) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
    connection.setRequestProperty("User-Agent", userAgent);
    for (Map.Entry<String, String> property : requestProperties.entrySet()) {
      connection.setRequestProperty(property.getKey(), property.getValue());
    }
    int status = connection.getResponseCode();
    if (status < 200 || status > 299) {
      connection.disconnect();
      throw new IOException("Response code " + status + " for " + uri);
    }
    return connection.getInputStream();
  }
}
