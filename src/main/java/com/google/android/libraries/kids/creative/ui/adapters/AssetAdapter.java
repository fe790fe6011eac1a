/*
 * Shows fetched Asset items as AssetGridItemView cells in a RecyclerView grid, with loading,
 * paging and clicks handled by FetcherAdapter. Every bound view gets the creation, screen and
 * parent names given at construction. Assets without a thumbnail URL are dropped rather than
 * shown. A name-to-view map lets callers reach the cell now showing a given asset.
 */
package com.google.android.libraries.kids.creative.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.common.base.Strings;
import com.google.android.libraries.kids.creative.ui.listeners.OnGalleryItemClickedListener;
import com.google.android.libraries.kids.creative.ui.views.AssetGridItemView;
import com.google.android.libraries.kids.creative.ui.widgets.GenericViewHolder;
import com.google.creative.v1.nano.Asset;

import java.util.HashMap;

public final class AssetAdapter extends FetcherAdapter<Asset> {
  private static final String TAG = AssetAdapter.class.getSimpleName();
  private final String creationName;
  private final String screenName;
  private final String parentName;
  /**
   * Maps an asset name to the view that last bound it. A view is listed under at most one name,
   * and an asset name that repeats keeps only its latest view.
   */
  private final HashMap<String,AssetGridItemView> viewMap;

  public AssetAdapter(
      Context context,
      OnGalleryItemClickedListener<Asset> onItemClickedListener,
      FetcherAdapter.AdapterListener adapterListener,
      String creationName,
      String screenName,
      String parentName) {
    super(context, onItemClickedListener, adapterListener);
    this.viewMap = new HashMap<String,AssetGridItemView>();
    this.creationName = creationName;
    this.screenName = screenName;
    this.parentName = parentName;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Only type 0 exists, since getItemViewType returns 0 for every position.
    Preconditions.checkArgument(viewType == 0);
    AssetGridItemView assetGridItemView = new AssetGridItemView(viewGroup.getContext());
    return new GenericViewHolder(assetGridItemView);
  }

  @Override
  void bindViewHolderToItem(RecyclerView.ViewHolder viewHolder, Asset asset) {
    Preconditions.checkNotNull(
        viewHolder, "The viewHolder should not be null.");
    Preconditions.checkNotNull(asset, "The asset should not be null.");
    // An asset with no thumbnail or an empty thumbnail URL is removed. The removal is posted to
    // the main thread, so the list shrinks only after this bind returns, and this holder is left
    // as it was.
    if (asset.thumbnail == null || Strings.isNullOrEmpty(asset.thumbnail.url)) {
      // We can't display assets with empty thumbnail URLs.
      removeItemAtIndex(indexForItem(asset));
      Log.w(TAG, "Removed asset with empty thumbnail URL.");
    } else {
      AssetGridItemView assetGridItemView = (AssetGridItemView)viewHolder.itemView;
      assetGridItemView.setAsset(asset, creationName, screenName, parentName);
      // A recycled view is first unmapped from the asset it showed earlier.
      viewMap.values().remove(assetGridItemView);
      viewMap.put(asset.name, assetGridItemView);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  public AssetGridItemView getViewForAssetName(String assetName) {
    // Returns null when no bound view is mapped to that name.
    return viewMap.get(assetName);
  }
}
