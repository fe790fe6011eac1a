/*
 * Shows one GalleryTopic as a title above a horizontally scrolling grid of up to eight creations.
 * setGalleryTopic links a new CreationAdapter to the topic's item fetcher, with this view as the
 * adapter's listener. Each adapter event goes on to the outer listener. The view hides itself
 * while the topic has no items and shows again when items arrive. Tapping the title runs the
 * supplied view-all listener.
 */
package com.google.android.libraries.kids.creative.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.android.libraries.kids.creative.ui.adapters.CreationAdapter;
import com.google.android.libraries.kids.creative.ui.adapters.FetcherAdapter;
import com.google.android.libraries.kids.creative.ui.listeners.OnGalleryItemClickedListener;
import com.google.android.libraries.kids.creative.ui.widgets.GalleryTopic;
import com.google.creative.v1.nano.Creation;

/** View that displays a gallery topic and its creations. */
public final class GalleryTopicView extends LinearLayout
    implements FetcherAdapter.AdapterListener {

  /**
   * Passed to the adapter as its maximum count, so a topic shows at most eight creations however
   * many the fetcher returns.
   */
  private static final int MAX_ITEM_COUNT = 8;

  private final TextView titleView;
  private RecyclerView recyclerView;

  private GalleryTopic<Creation> galleryTopic;
  private FetcherAdapter.AdapterListener adapterListener;

  public GalleryTopicView(Context context) {
    this(context, null);
  }

  public GalleryTopicView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GalleryTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public GalleryTopicView(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.view_gallery_topic_kh, this, true);

    titleView = (TextView) view.findViewById(R.id.title);
    titleView.setTypeface(FontsManager.getExtraBoldTypeface(getContext()));

    recyclerView = (RecyclerView) view.findViewById(R.id.topic_list_view);
    // Disabling nested scrolling keeps this list out of the parent's nested scroll, so it handles
    // only its own sideways scrolling.
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    // 20 is more than MAX_ITEM_COUNT (8), so every item view can stay cached when it scrolls off
    // screen.
    recyclerView.setItemViewCacheSize(20);
    recyclerView.setDrawingCacheEnabled(true);
    int rowCount = getResources().getInteger(R.integer.gallery_row_count);
    // In HORIZONTAL orientation the span count is the number of rows. For example, with
    // gallery_row_count 2, eight items fill 4 columns of 2.
    GridLayoutManager layoutManager =
        new GridLayoutManager(context, rowCount, GridLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
  }

  public void setGalleryTopic(
      GalleryTopic<Creation> galleryTopic,
      FetcherAdapter.AdapterListener adapterListener,
      OnGalleryItemClickedListener<Creation> clickedListener,
      OnClickListener viewAllClickListener) {
    // Stored before setFetcher below, so events from the new adapter already have a listener to
    // forward to.
    this.adapterListener = adapterListener;
    this.galleryTopic = galleryTopic;
    titleView.setText(galleryTopic.getTitle());
    titleView.setOnClickListener(viewAllClickListener);

    // A new adapter on each call replaces the previous topic's adapter in the list.
    CreationAdapter adapter = new CreationAdapter(getContext(), clickedListener, this);
    adapter.setMaxCount(MAX_ITEM_COUNT);
    adapter.setFetcher(galleryTopic.getItemFetcher());
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onAdapterError(Exception exception) {
    adapterListener.onAdapterError(exception);
  }

  @Override
  public void onAdapterLoading() {
    adapterListener.onAdapterLoading();
  }

  @Override
  public void onAdapterHasItems() {
    // Shown again in case an earlier, empty topic hid this view.
    setVisibility(View.VISIBLE);
    adapterListener.onAdapterHasItems();
  }

  @Override
  public void onAdapterHasNoItems() {
    // An empty topic is hidden until a topic with items is shown here.
    setVisibility(View.GONE);
    adapterListener.onAdapterHasNoItems();
  }
}
