package com.google.android.libraries.kids.creative.data.fetchers;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListCreationFilter;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.Gallery;

import java.util.concurrent.Executor;

/** Static factory methods and holder class for ItemFetcher instances. */
public final class ItemFetchers {

    private static final String TAG = ItemFetchers.class.getSimpleName();

    /**
     * Not instantiable. Each factory returns a new fetcher, and a fetcher starts only once, so
     * restarting a list needs a fresh one from here.
     */
    private ItemFetchers() {}

    /**
     * Returns an {@link ItemFetcher} that lists creations inside a provided {@link Gallery}.
     *
     * @param executor used to make the API calls
     * @param creativeApiClient Creative API client
     * @param gallery Gallery to query
     */
    public static ItemFetcher<Creation> getGalleryItemFetcher(Executor executor,
                                                              CreativeApiClient creativeApiClient,
                                                              Gallery gallery) {
        // The fetcher's constructors null-check their arguments, so a null executor, client or
        // gallery throws here, not when fetching starts.
        return new CreationGalleryItemFetcher(executor, creativeApiClient, gallery);
    }

    /**
     * Returns an {@link ItemFetcher} that lists all public creations.
     *
     * @param executor used to make the API calls
     * @param creativeApiClient Creative API client
     */
    public static ItemFetcher<Creation> getPublicItemFetcher(
            Executor executor, CreativeApiClient creativeApiClient) {
        return new CreationPublicItemFetcher(executor, creativeApiClient);
    }

    /**
     * Returns an {@link ItemFetcher} that performs filtered list.
     *
     * @param executor used to make the API calls
     * @param creativeApiClient Creative API client
     * @param filter list request filter
     */
    public static ItemFetcher<Creation> getFilteredCreationFetcher(
            Executor executor,
            CreativeApiClient creativeApiClient,
            ListCreationFilter filter) {
        // A null filter throws here from the fetcher's constructor.
        return new CreationFilteredItemFetcher(executor, creativeApiClient, filter);
    }

    /**
     * Returns an {@link ItemFetcher} that returns Creations created by a given account.
     *
     * @param executor used to make the API calls
     * @param creativeApiClient Creative API client
     * @param accountName The account user.
     */
    public static ItemFetcher<Creation> getAccountItemFetcher(
            Executor executor, CreativeApiClient creativeApiClient, String accountName) {
        // Only the executor and client are null-checked at construction; accountName is handed to
        // listAccountCreations as given.
        return new CreationAccountItemFetcher(executor, creativeApiClient, accountName);
    }

    /** Returns an {@link ItemFetcher} that returns Hero challenge galleries. */
    public static ItemFetcher<Gallery> getHeroChallengeItemFetcher(
            Executor executor, CreativeApiClient creativeApiClient) {
        return new GalleryHeroChallengeItemFetcher(executor, creativeApiClient);
    }

    /** Returns an {@link ItemFetcher} that returns assets from a given creation. */
    public static ItemFetcher<Asset> getAssetItemFetcher(
            Executor executor, CreativeApiClient creativeApiClient, String creationName) {
        // A null creationName throws here from AssetItemFetcher's constructor.
        return new AssetItemFetcher(executor, creativeApiClient, creationName);
    }
}
