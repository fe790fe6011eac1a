/*
 * Shows fetched Gallery items as GalleryGridItemView cells in a RecyclerView, with fetching and
 * click handling done by FetcherAdapter. It reports a near-endless item count so the grid can keep
 * scrolling, repeating the fetched galleries in turn.
 */
package com.google.android.libraries.kids.creative.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.ui.listeners.OnGalleryItemClickedListener;
import com.google.android.libraries.kids.creative.ui.views.GalleryGridItemView;
import com.google.android.libraries.kids.creative.ui.widgets.GenericViewHolder;
import com.google.creative.v1.nano.Gallery;

/** An adapter for creating the grid for galleries. */
public final class GalleryAdapter extends FetcherAdapter<Gallery> {

  public GalleryAdapter(
      Context context,
      OnGalleryItemClickedListener<Gallery> onItemClickedListener,
      FetcherAdapter.AdapterListener adapterListener) {
    super(context, onItemClickedListener, adapterListener);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // getItemViewType returns 0 for every position, so only type 0 is accepted.
    Preconditions.checkArgument(viewType == 0);
    GalleryGridItemView galleryGridItemView = new GalleryGridItemView(viewGroup.getContext());
    return new GenericViewHolder(galleryGridItemView);
  }

  @Override
  void bindViewHolderToItem(RecyclerView.ViewHolder viewHolder, Gallery gallery) {
    Preconditions.checkNotNull(
        viewHolder, "The viewHolder should not be null.");
    Preconditions.checkNotNull(gallery, "The gallery should not be null.");
    GalleryGridItemView galleryGridItemView = (GalleryGridItemView)viewHolder.itemView;
    galleryGridItemView.setGallery(gallery);
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  /**
   * FetcherAdapter binds position p to item p modulo the item count, so with 5 galleries position
   * 12 shows gallery 2; while the list is empty, nothing is bound.
   */
  @Override
  public int getItemCount() {
    // Reports an effectively unbounded count; positions wrap around the fetched items.
    return Integer.MAX_VALUE;
  }
}
