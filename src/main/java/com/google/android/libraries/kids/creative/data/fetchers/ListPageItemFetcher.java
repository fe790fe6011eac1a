package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.ListPage;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.common.collect.ImmutableLists;
import com.google.android.libraries.kids.creative.data.ItemFetcher;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * An {@link ItemFetcher} that provides hooks to easily retrieves items from a paginated list API.
 */
public abstract class ListPageItemFetcher<T> implements ItemFetcher<T> {

    /**
     * Listeners are notified in insertion order; a listener added twice receives each event twice,
     * and one remove drops only one entry. A copy-on-write list, since the executor's thread
     * notifies them while the caller's thread may add or remove.
     */
    private final List<ItemFetcherListener<? super T>> listeners;
    private final Executor executor;

    /**
     * Null until the first fetch succeeds; afterwards it holds the latest page, whose hasNextPage
     * decides whether more can be loaded.
     */
    private volatile ListPage<T> currentPage;
    /**
     * Set before a fetch is queued and cleared after it finishes or fails, so fetchMoreIfNeeded
     * does not queue a second request meanwhile. Volatile, like currentPage, because the executor's
     * thread writes both and the caller's thread reads them.
     */
    private volatile boolean hasPendingFetch;
    /**
     * Once any page has delivered items, a later empty page is not reported as an empty result.
     */
    private boolean hasReturnedResults;

    protected ListPageItemFetcher(Executor executor) {
        this.executor = Preconditions.checkNotNull(executor);
        listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void addListener(ItemFetcherListener<? super T> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ItemFetcherListener<? super T> listener) {
        listeners.remove(listener);
    }

    @Override
    public void startFetching() {
        // A fetcher starts only once; calling this after the first page arrived fails the check.
        Preconditions.checkState(currentPage == null);

        // Listeners are cleared before the first request, so earlier items do not sit alongside
        // the new ones.
        sendClearItemsToListeners();
        fetchItems();
    }

    @Override
    public void fetchMoreIfNeeded(int bufferPosition, int bufferSize) {
        if (needsMoreItems(bufferPosition, bufferSize)) {
            fetchMoreItems();
        }
    }

    /**
     * Returns the first page with results
     */
    protected abstract ListPage<T> getListPage() throws IOException;

    protected final void sendAddItemsToListeners(Collection<? extends T> items) {
        for (ItemFetcherListener<? super T> listener : listeners) {
            listener.addItems(this, items);
        }
    }

    protected final void sendClearItemsToListeners() {
        for (ItemFetcherListener<? super T> listener : listeners) {
            listener.clearItems(this);
        }
    }

    protected final void sendErrorToListeners(Exception error) {
        for (ItemFetcherListener<? super T> listener : listeners) {
            listener.onFetchError(this, error);
        }
    }

    private final void sendFetchCompleteWithNoItemsToListeners() {
        for (ItemFetcherListener<? super T> listener : listeners) {
            listener.fetchCompleteWithNoItems(this);
        }
    }

    /**
     * Loads more once the position reaches three quarters of the buffer: for bufferSize 20,
     * positions 15 and up qualify. Without a first page there is no next page to load.
     */
    private boolean needsMoreItems(int bufferPosition, int bufferSize) {
        return (currentPage != null && currentPage.hasNextPage()) &&
                !hasPendingFetch &&
                bufferPosition >= .75 * bufferSize;
    }

    private synchronized void fetchItems() {
        hasPendingFetch = true;

        executor.execute(new Runnable() {
            @Override public void run() { executeFetchItems(); }
        });
    }

    private void executeFetchItems() {
        // After a failed first fetch currentPage stays null, so startFetching may be called again.
        try {
            Preconditions.checkState(currentPage == null);
            currentPage = getListPage();
            handleSuccessfulFetch(currentPage.getElements());
        } catch (IOException e) {
            sendErrorToListeners(e);
            hasPendingFetch = false;
        }
    }

    private synchronized void fetchMoreItems() {
        // With no next page nothing is queued and hasPendingFetch is left unchanged.
        if (currentPage.hasNextPage()) {
            hasPendingFetch = true;

            executor.execute(new Runnable() {
                @Override public void run() { executeFetchNextPage(); }
            });
        }
    }

    private void executeFetchNextPage() {
        try {
            // currentPage advances only when getNextPage succeeds; on IOException it keeps the
            // previous page, so a later call retries the same next page.
            currentPage = currentPage.getNextPage();
            handleSuccessfulFetch(currentPage.getElements());
        } catch (IOException e) {
            sendErrorToListeners(e);
            hasPendingFetch = false;
        }
    }

    private void handleSuccessfulFetch(List<? extends T> results) {
        // Listeners get the list from ImmutableLists.copyOf, not the page's own list.
        List<T> fetchedItems = ImmutableLists.copyOf(results);
        if (fetchedItems != null && fetchedItems.size() > 0) {
            hasReturnedResults = true;
            sendAddItemsToListeners(fetchedItems);
        } else if (!hasReturnedResults && results != null && results.isEmpty()) {
            sendFetchCompleteWithNoItemsToListeners();
        }

        // Cleared last, so no new fetch is queued while listeners are still being notified.
        hasPendingFetch = false;
    }
}
