/*
 * Shared base for the creation listers: it fixes the item type to Creation and holds the API
 * client that each subclass's getListPage calls, leaving paging and listener handling to
 * ListPageItemFetcher.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.creative.v1.nano.Creation;

import java.util.concurrent.Executor;

/** An {@link ListPageItemFetcher} that specifically retrieves {@link Creation Creations}. */
abstract class CreationListPageItemFetcher extends ListPageItemFetcher<Creation> {

    private static final String TAG = CreationListPageItemFetcher.class.getSimpleName();

    private final CreativeApiClient creativeApiClient;

    CreationListPageItemFetcher(Executor executor, CreativeApiClient creativeApiClient) {
        super(executor);
        this.creativeApiClient = Preconditions.checkNotNull(creativeApiClient);
    }

    /**
     * Final, so every subclass reads the client given to the constructor, which the constructor
     * has checked is non-null.
     */
    protected final CreativeApiClient getCreativeApiClient() {
        return creativeApiClient;
    }
}
