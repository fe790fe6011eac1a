// Stand-in for ExoPlayer 1.x: loads a manifest once. singleLoad reads the manifest URI through
// the data source on a thread of its own and hands the parsed manifest, or the IOException, to the
// callback on the given looper.
package com.google.android.exoplayer.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ManifestFetcher<T> {

  /** Parses a manifest read from a URL. */
  public interface Parser<T> {
    T parse(String connectionUrl, InputStream inputStream) throws IOException;
  }

  /** Receives the result of singleLoad. */
  public interface ManifestCallback<T> {
    void onSingleManifest(T manifest);

    void onSingleManifestError(IOException e);
  }

  private final String manifestUri;
  private final UriDataSource dataSource;
  private final Parser<T> parser;
  private volatile long manifestLoadCompleteTimestamp;

  public ManifestFetcher(String manifestUri, UriDataSource dataSource, Parser<T> parser) {
    this.manifestUri = manifestUri;
    this.dataSource = dataSource;
    this.parser = parser;
  }

  public void singleLoad(Looper callbackLooper, ManifestCallback<T> callback) {
    Handler handler = new Handler(callbackLooper);
    new Thread(() -> {
      try (InputStream in = dataSource.open(Uri.parse(manifestUri))) {
        T manifest = parser.parse(manifestUri, in);
        manifestLoadCompleteTimestamp = SystemClock.elapsedRealtime();
        handler.post(() -> callback.onSingleManifest(manifest));
      } catch (IOException e) {
        handler.post(() -> callback.onSingleManifestError(e));
      }
    }, "ManifestFetcher").start();
  }

  /** The elapsed real time at which the last load completed. */
  public long getManifestLoadCompleteTimestamp() {
    return manifestLoadCompleteTimestamp;
  }
}
