/*
 * Downloads Creative API media over HTTP into local files. Each instance wraps an HttpClient built
 * from the given credentials and partition on a single HTTP transport shared by all instances.
 * downloadContents opens the destination file, streams a GET of the URL into it, and closes the
 * file in a finally block.
 */
package com.google.android.libraries.kids.creative.client;

import android.util.Log;

import com.google.android.libraries.kids.creative.io.Closeables;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.auth.Credentials;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/** Client library for accessing http assets in the Creative API. */
public final class CreativeMediaHttpClient implements Closeable {

  private static final String TAG = CreativeMediaHttpClient.class.getSimpleName();

  private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();

  private final HttpClient httpClient;

  /**
   * @param credentials The credentials to use for making authenticated requests.
   */
  public CreativeMediaHttpClient(Credentials credentials, DataPartition dataPartition) {
    httpClient = new HttpClient(credentials, dataPartition, HTTP_TRANSPORT);
  }

  @Override
  public void close() throws IOException {
    Closeables.closeQuietly(httpClient);
  }

  public void downloadContents(String url, String destination, DownloadProgressListener listener)
      throws IOException {
    // Opening the stream creates or truncates the destination before the request runs, so a failed
    // download can leave an empty or partial file.
    FileOutputStream sink = new FileOutputStream(destination);
    try {
      httpClient.executeGet(url, sink, listener);
    } catch (MalformedURLException e) {
      Log.e(TAG, "Null, empty, or malformed URL", e);
      throw e;
    } finally {
      Closeables.closeQuietly(sink);
    }
  }
}
