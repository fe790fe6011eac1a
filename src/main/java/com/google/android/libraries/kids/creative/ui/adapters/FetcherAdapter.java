package com.google.android.libraries.kids.creative.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.android.libraries.kids.creative.data.fetchers.NoOpFetcher;
import com.google.android.libraries.kids.creative.ui.listeners.OnGalleryItemClickedListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base Adapter for the creative API objects. The class mainly serves to connect the model to the
 * view's layout. Users of this Adapter should implement the
 * {@link RecyclerView.Adapter#onCreateViewHolder} abstract method.
 *
 * @param <T> the item this adapter will be dealing with.
 */
public abstract class FetcherAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemFetcher.ItemFetcherListener<T> {
  private static final String TAG = FetcherAdapter.class.getSimpleName();

  /**
   * Every list change is posted to this main-thread handler, so items is only touched, and
   * RecyclerView only notified, on the main thread, whatever thread the fetcher calls back on.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  private final AdapterListener adapterListener;
  private final OnGalleryItemClickedListener<T> onItemClickedListener;
  private final List<T> items;

  // Max count specified externally.
  private int maxCount;

  // Indicates whether adapter is attached to a view.
  private boolean isAttached;

  // The fetcher that populates this adapter. It is replaced through setFetcher.
  private ItemFetcher<T> fetcher = new NoOpFetcher();

  FetcherAdapter(
      Context context,
      OnGalleryItemClickedListener<T> onItemClickedListener,
      AdapterListener adapterListener) {
    this.onItemClickedListener = onItemClickedListener;
    this.adapterListener = adapterListener;
    this.items = new ArrayList<>();
  }

  /**
   * Indicate maximum number of items to display. Adapter is not guaranteed to display this many
   * items. That depends on number of items fetched by supplied fetcher.
   *
   * @param maxItems the maximum number of items; zero or less means no limit.
   */
  public void setMaxCount(int maxItems) {
    this.maxCount = maxItems;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // The listener is registered before fetching starts so that no callback from the first fetch
    // is missed.
    fetcher.addListener(this);
    fetcher.startFetching();
    isAttached = true;
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    fetcher.removeListener(this);
    isAttached = false;
  }

  /**
   * When attached, the new fetcher starts fetching at once; otherwise it is only stored and
   * started on the next attach. Items already in the list are kept in both cases.
   */
  public void setFetcher(ItemFetcher<T> fetcher) {
    Preconditions.checkNotNull(fetcher);
    if (isAttached) {
      this.fetcher.removeListener(this);
      fetcher.addListener(this);
      fetcher.startFetching();
    }
    this.fetcher = fetcher;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
    // Skips binding while the list is empty. Positions past the end wrap around in
    // getItemAtPosition.
    if (items.size() > 0 && index % items.size() < items.size()) {
      final T galleryItem = getItemAtPosition(index);
      bindViewHolderToItem(viewHolder, galleryItem);
      viewHolder.itemView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onItemClickedListener.onGalleryItemClicked(v, galleryItem);
            }
          });
      // Hands the bound position and the current size to the fetcher so it can decide whether to
      // load more.
      fetcher.fetchMoreIfNeeded(index, items.size());
    }
  }

  @Override
  public void addItems(
      ItemFetcher<? extends T> fetcher, final Collection<? extends T> newGalleryItems) {
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            final int originalSize = items.size();
            int itemCount = newGalleryItems.size();
            // Adds only up to maxCount. For example, with maxCount 10, originalSize 8 and 5 new
            // items, 2 are added and itemCount becomes 2. When fewer items arrive than there is
            // room for, itemCount stays at the number received.
            if (maxCount > 0) {
              int count = originalSize;
              for (T item : newGalleryItems) {
                if (count >= maxCount) {
                  itemCount = maxCount - originalSize;
                  break;
                }
                items.add(item);
                count++;
              }
            } else {
              items.addAll(newGalleryItems);
            }
            // The first batch reports onAdapterHasItems and refreshes everything; later batches
            // notify only the inserted range starting at the old size.
            if (originalSize == 0) {
              adapterListener.onAdapterHasItems();
              notifyDataSetChanged();
            } else {
              notifyItemRangeInserted(originalSize, itemCount);
            }
          }
        });
  }

  /**
   * The item at index is taken now and looked up again when the posted removal runs, since
   * removals or a reload posted before it may have shifted the indices or dropped the item.
   */
  public void removeItemAtIndex(int index) {
    final T item = items.get(index);
    handler.post(
      new Runnable() {
        @Override
        public void run() {
          int currentIndex = items.indexOf(item);
          if (currentIndex >= 0) {
            items.remove(currentIndex);
            notifyItemRemoved(currentIndex);
            notifyDataSetChanged();
          }
        }
      });
  }

  /**
   * Matches with equals and returns -1 when the item is not in the list.
   */
  public int indexForItem(Object item) {
    return items.indexOf(item);
  }

  @Override
  public void clearItems(ItemFetcher<? extends T> fetcher) {
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            items.clear();
            adapterListener.onAdapterLoading();
            notifyDataSetChanged();
          }
        });
  }

  @Override
  public void fetchCompleteWithNoItems(ItemFetcher<? extends T> fetcher) {
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            adapterListener.onAdapterHasNoItems();
          }
        });
  }

  @Override
  public void onFetchError(ItemFetcher<? extends T> fetcher, final Exception exception) {
    handleError(exception);
  }

  /**
   * Binds your subclasses with the object provided.
   *
   * @param viewHolder The viewHolder object.
   * @param item The item to bind with your {@link RecyclerView.ViewHolder}
   */
  abstract void bindViewHolderToItem(RecyclerView.ViewHolder viewHolder, T item);


  /**
   * Get GalleryItem object mapped to position specified.
   *
   * @param position in item list for which the item should be returned.
   * @return An item stored in internal list at position.
   */
  private T getItemAtPosition(int position) {
    // The modulo maps any position onto the list; for example, position 7 over 5 items gives item
    // 2. The list must not be empty.
    return items.get(position % items.size());
  }

  /**
   * Handle error by notifying the adapter listener on the main thread.
   *
   * @param exception passed from the callback.
   */
  private void handleError(final Exception exception) {
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            adapterListener.onAdapterError(exception);
          }
        });
  }

  /** Provides several call back methods for when loading, loading error, and successful. */
  public interface AdapterListener {
    void onAdapterLoading();
    void onAdapterHasItems();
    void onAdapterHasNoItems();
    void onAdapterError(Exception e);
  }
}
