package com.google.android.libraries.kids.creative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.kids.creative.callbacks.ExploreCallbacks;
import com.google.android.libraries.kids.creative.client.DownloadProgressListener;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.ui.gallery.GalleryActivity;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;

import java.io.IOException;

/**
 * Defines the main entry-point for the Creative SDK.
 */
public enum Creative {
  /**
   * Single-element enum, so get() and INSTANCE are the same object.
   */
  INSTANCE;

  public static Creative get() {
    return INSTANCE;
  }

  /**
   * Set the api key.
   */
  public Creative setApiKey(Context context, String apiKey) {
    // Settings are stored on the CreativeContext for this context. Returns this so setter calls
    // can be chained.
    CreativeContext creativeContext = CreativeContext.get(context);
    creativeContext.setApiKey(context, apiKey);
    return this;
  }

  /**
   * Set data partition name.
   */
  public Creative setDataPartitionName(Context context, String dataPartitionName) {
    CreativeContext creativeContext = CreativeContext.get(context);
    creativeContext.setDataPartitionName(context, dataPartitionName);
    return this;
  }

  /**
   * Gets data partition name.
   */
  public String getDataPartitionName(Context context) {
    CreativeContext creativeContext = CreativeContext.get(context);
    return creativeContext.getDataPartitionName();
  }

  /**
   * Starts the explore activity.
   */
  public void startExploringActivity(Activity activity, int requestCode,
      ExploreCallbacks exploreCallbacks) {
    CreativeContext creativeContext = CreativeContext.get(activity);
    // The callbacks are stored before the activity is launched. Its result comes back under
    // requestCode.
    creativeContext.setExploreCallbacks(exploreCallbacks);
    Intent intent = new Intent(activity, GalleryActivity.class);
    activity.startActivityForResult(intent, requestCode);
    Transitions.overridePendingTransition(activity);
  }

  /**
   * Downloads commercial content.
   *
   * @param context The context for the download request.
   * @param contentId The commercial content id to download.
   * @param contentLocalPath The local path to write the commercial asset to.
   * @param downloadProgressListener Listener for observing the download progress of the
   *        commercial content
   * @throws IOException if there's an error during the downloading process.
   */
  public void downloadContents(Context context, String contentId, String contentLocalPath,
      DownloadProgressListener downloadProgressListener) throws IOException {
    // The client is looked up on each call, and any IOException from the download reaches the
    // caller unchanged.
    CreativeContext creativeContext = CreativeContext.get(context);
    creativeContext.getCreativeApiClient()
        .downloadContents(contentId, contentLocalPath, downloadProgressListener);
  }

}
