/*
 * Lists the creations made by one account by passing the account name to the client held in
 * CreationListPageItemFetcher; the base class then pages through the results and notifies
 * listeners.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListPage;
import com.google.creative.v1.nano.Creation;

import java.io.IOException;
import java.util.concurrent.Executor;

/** An {@link ListPageItemFetcher} that retrieves creations created by a given account. */
final class CreationAccountItemFetcher extends CreationListPageItemFetcher {

    private final String accountName;

    CreationAccountItemFetcher(Executor executor,
                               CreativeApiClient creativeApiClient,
                               String accountName) {
        super(executor, creativeApiClient);
        this.accountName = accountName;
    }

    @Override
    protected ListPage<Creation> getListPage() throws IOException {
        // Called only for the first page, on the executor's thread; later pages follow the
        // returned page's next-page link.
        return getCreativeApiClient().listAccountCreations(accountName);
    }
}
