/*
 * Lists the creations inside one Gallery. The gallery is captured at construction and handed to
 * listGalleryCreations for the first page, while ListPageItemFetcher handles paging, listener
 * notifications and errors.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListPage;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.Gallery;

import java.io.IOException;
import java.util.concurrent.Executor;

/** An {@link ListPageItemFetcher} that retrieves creations from a given gallery. */
final class CreationGalleryItemFetcher extends CreationListPageItemFetcher {

    private final Gallery gallery;

    CreationGalleryItemFetcher(Executor executor,
                               CreativeApiClient creativeApiClient,
                               Gallery gallery) {
        super(executor, creativeApiClient);
        // Null-checked here so a missing gallery fails on the caller's thread, not inside a queued
        // fetch.
        this.gallery = Preconditions.checkNotNull(gallery);
    }

    @Override
    protected ListPage<Creation> getListPage() throws IOException {
        // Called once, for the first page only.
        return getCreativeApiClient().listGalleryCreations(gallery);
    }
}
