/*
 * Shared base for the gallery listers: it fixes the item type to Gallery and stores the API client
 * each subclass uses in getListPage, while ListPageItemFetcher handles paging and listeners.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.creative.v1.nano.Gallery;

import java.util.concurrent.Executor;

/** An {@link ListPageItemFetcher} that specifically retrieves {@link Gallery Galleries}. */
abstract class GalleryListPageItemFetcher extends ListPageItemFetcher<Gallery> {

    private static final String TAG = GalleryListPageItemFetcher.class.getSimpleName();

    private final CreativeApiClient creativeApiClient;

    GalleryListPageItemFetcher(Executor executor, CreativeApiClient creativeApiClient) {
        super(executor);
        this.creativeApiClient = Preconditions.checkNotNull(creativeApiClient);
    }

    /**
     * Final, and the constructor rejects a null client, so subclasses always get the same non-null
     * client.
     */
    protected final CreativeApiClient getCreativeApiClient() {
        return creativeApiClient;
    }
}
