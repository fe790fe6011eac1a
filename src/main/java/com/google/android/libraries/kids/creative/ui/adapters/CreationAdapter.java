/*
 * Shows fetched Creation items as CreationGridItemView cells in a RecyclerView grid, with loading,
 * paging and click handling left to FetcherAdapter. Only one view type exists, and each bound view
 * is told whether to show its actions.
 */
package com.google.android.libraries.kids.creative.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.ui.listeners.OnGalleryItemClickedListener;
import com.google.android.libraries.kids.creative.ui.views.CreationGridItemView;
import com.google.android.libraries.kids.creative.ui.widgets.GenericViewHolder;
import com.google.creative.v1.nano.Creation;

/** An adapter for creating the grid for creation. */
public final class CreationAdapter extends FetcherAdapter<Creation> {
  private static final String TAG = CreationAdapter.class.getSimpleName();

  /**
   * Set only in the constructor, so every bound view gets false.
   */
  private boolean showActions;

  public CreationAdapter(
      Context context,
      OnGalleryItemClickedListener<Creation> onItemClickedListener,
      FetcherAdapter.AdapterListener adapterListener) {
    super(context, onItemClickedListener, adapterListener);
    this.showActions = false;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Type 0 is the only type getItemViewType returns, so any other value fails here.
    Preconditions.checkArgument(viewType == 0);
    CreationGridItemView creationGridItemView = new CreationGridItemView(viewGroup.getContext());
    return new GenericViewHolder(creationGridItemView);
  }

  @Override
  void bindViewHolderToItem(RecyclerView.ViewHolder viewHolder, Creation creation) {
    Preconditions.checkNotNull(
        viewHolder, "The viewHolder should not be null.");
    Preconditions.checkNotNull(creation, "The creation should not be null.");
    CreationGridItemView creationView =
        (CreationGridItemView) viewHolder.itemView;
    // A recycled view is reset with the new creation; nothing here tracks which view shows which
    // creation.
    creationView.setCreation(creation, showActions);
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }
}
