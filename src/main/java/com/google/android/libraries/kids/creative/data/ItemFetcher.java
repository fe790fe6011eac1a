package com.google.android.libraries.kids.creative.data;

import java.util.Collection;

/**
 * A ItemFetcher lazily fetches data from some data source.
 *
 * @param <T> the type of item for which data is fetched.
 */
public interface ItemFetcher<T> {
  /** Callbacks for interacting with the fetcher, executed on the main thread */
  public interface ItemFetcherListener<T> {

    /** Called with the results of a fetch */
    public void addItems(ItemFetcher<? extends T> fetcher, Collection<? extends T> items);

    /** Called when a fetch error occurs */
    public void onFetchError(ItemFetcher<? extends T> fetcher, Exception exception);

    /** Called when the fetch is complete and there are no more items */
    public void fetchCompleteWithNoItems(ItemFetcher<? extends T> fetcher);

    /** Called to indicates that any previous objects should be cleared */
    public void clearItems(ItemFetcher<? extends T> fetcher);
  }

  /**
   * Adds a listener on the fetcher, which receives events as data is fetched and newly available.
   */
  public void addListener(ItemFetcherListener<? super T> listener);

  /**
   * Counterpart to addListener. Taking ? super T lets a listener written for a supertype of T be
   * registered with and removed from this fetcher.
   */
  public void removeListener(ItemFetcherListener<? super T> listener);

  /** Takes any necessary initial steps to start fetching data. */
  public void startFetching();

  /**
   * Fetches more items from the server if an item in the range of first to last is being viewed to
   * ensure that no fetch is in progress that could affect the behavior of the fetcher.
   */
  public void fetchMoreIfNeeded(int first, int last);
}
