/*
 * Lists all public creations, unfiltered, through the client held by CreationListPageItemFetcher,
 * leaving paging to the base class.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListPage;
import com.google.creative.v1.nano.Creation;

import java.io.IOException;
import java.util.concurrent.Executor;

/** An {@link ListPageItemFetcher} that loads public {@link Creation Creations}. */
final class CreationPublicItemFetcher extends CreationListPageItemFetcher {

    CreationPublicItemFetcher(Executor executor,
                              CreativeApiClient creativeApiClient) {
        super(executor, creativeApiClient);
    }

    @Override
    protected ListPage<Creation> getListPage() throws IOException {
        // Takes no arguments, unlike the filtered variant, which passes a ListCreationFilter to
        // listPublicCreations.
        return getCreativeApiClient().listPublicCreations();
    }
}
