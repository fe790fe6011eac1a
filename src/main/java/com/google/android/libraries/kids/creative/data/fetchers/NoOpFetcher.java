/*
 * Implements ItemFetcher with empty methods, so listeners are never stored or notified and no
 * fetch is ever started.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.data.ItemFetcher;

/** An {@link ItemFetcher} that does not fetch any items. */
public final class NoOpFetcher implements ItemFetcher {

    @Override
    public void addListener(ItemFetcherListener listener) {}

    @Override
    public void removeListener(ItemFetcherListener listener) {}

    @Override
    public void startFetching() {}

    /**
     * Ignores the buffer position, so scrolling never triggers a request.
     */
    @Override
    public void fetchMoreIfNeeded(int bufferPosition, int bufferSize) {}
}
