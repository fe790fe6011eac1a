/*
 * Lists Hero challenge galleries through the client kept by GalleryListPageItemFetcher; the base
 * class pages through the results on its executor.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListPage;
import com.google.creative.v1.nano.Gallery;

import java.io.IOException;
import java.util.concurrent.Executor;

/** An {@link ListPageItemFetcher} that retrieves all Hero challenge galleries. */
final class GalleryHeroChallengeItemFetcher extends GalleryListPageItemFetcher {

    GalleryHeroChallengeItemFetcher(Executor executor, CreativeApiClient creativeApiClient) {
        super(executor, creativeApiClient);
    }

    @Override
    protected ListPage<Gallery> getListPage() throws IOException {
        // Takes no parameters; an IOException here is reported to listeners via onFetchError and
        // clears the pending-fetch flag.
        return getCreativeApiClient().listHeroChallengeGalleries();
    }
}
