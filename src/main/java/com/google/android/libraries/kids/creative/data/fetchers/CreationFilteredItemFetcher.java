/*
 * Lists public creations narrowed by a ListCreationFilter, using the client from
 * CreationListPageItemFetcher. The filter is fixed at construction and sent with the first-page
 * request, after which the base class follows next-page links on its executor.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListCreationFilter;
import com.google.android.libraries.kids.creative.client.ListPage;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.creative.v1.nano.Creation;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * An {@link ListPageItemFetcher} that loads public {@link com.google.creative.v1.nano.Creation Creations}
 * matching a given {@link ListCreationFilter}.
 */
final class CreationFilteredItemFetcher extends CreationListPageItemFetcher {

    private ListCreationFilter filter;

    CreationFilteredItemFetcher(Executor executor,
                                CreativeApiClient creativeApiClient,
                                ListCreationFilter filter) {
        super(executor, creativeApiClient);
        // A null filter fails here at construction, not later inside a queued fetch on the
        // executor's thread.
        Preconditions.checkNotNull(filter);
        this.filter = filter;
    }

    @Override
    protected ListPage<Creation> getListPage() throws IOException {
        // Same client call as the unfiltered public fetcher, but with the stored filter as its
        // argument.
        return getCreativeApiClient().listPublicCreations(filter);
    }
}
