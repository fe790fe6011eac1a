/*
 * Callbacks for a download's byte progress and for its completion.
 */
package com.google.android.libraries.kids.creative.client;

public interface DownloadProgressListener {
  public void onProgressChanged(long bytesWritten, long totalSize);

  public void onCompletion();
}
