/*
 * Supplies the first page of assets belonging to one creation, so ListPageItemFetcher can run the
 * paginated fetch on its executor and hand each page's assets to listeners; later pages come from
 * that page's own next-page link, not from this class.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListPage;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.creative.v1.nano.Asset;

import java.io.IOException;
import java.util.concurrent.Executor;

/** An {@link ListPageItemFetcher} that lists all assets in a given creation. */
class AssetItemFetcher extends ListPageItemFetcher<Asset> {

    private static final String TAG = AssetItemFetcher.class.getSimpleName();

    private final CreativeApiClient creativeApiClient;
    private final String creationName;

    AssetItemFetcher(Executor executor, CreativeApiClient creativeApiClient, String creationName) {
        super(executor);
        this.creativeApiClient = Preconditions.checkNotNull(creativeApiClient);
        this.creationName = Preconditions.checkNotNull(creationName);
    }

    @Override
    protected ListPage<Asset> getListPage() throws IOException {
        // Runs on the executor's thread; an IOException here reaches listeners through
        // onFetchError.
        return creativeApiClient.listAssets(creationName);
    }
}
