package com.google.android.libraries.kids.creative.callbacks;

import com.google.creative.v1.nano.Asset;

/**
 * Entry point for getting callbacks when selecting assets in the Creative gallery, and for
 * tracking analytics from the Explore Activity.
 */
public interface ExploreCallbacks extends AnalyticsClient.AnalyticsCallback {
  /** Called after a resource was selected by the user. */
  void onAddAsset(Asset asset);

  /** Returns whether or not a specific asset has already been added. */
  boolean isAssetAdded(Asset asset);
}
