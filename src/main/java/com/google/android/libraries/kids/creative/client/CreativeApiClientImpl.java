/*
 * Implements CreativeApiClient by handing each call to one CreativeServices: lookups and listings
 * go to its gRPC service client, and downloads go to its HTTP media client. Every list call asks
 * for the first page only, with MAX_PAGE_SIZE and an empty page token, and callers fetch later
 * pages through the returned ListPage. Closing this client closes the CreativeServices and
 * whatever clients it has built.
 */
package com.google.android.libraries.kids.creative.client;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.CreativeAccount;
import com.google.creative.v1.nano.Gallery;

import java.io.IOException;

/** A gRPC client that implements {@link CreativeApiClient}. */
public final class CreativeApiClientImpl implements CreativeApiClient {

  /**
   * Page size of 50 requested by every list call here; it is boxed, and it is unboxed wherever the
   * service method takes an int.
   */
  private static final Integer MAX_PAGE_SIZE = 50;

  private static final String[] EMPTY_SOURCES = new String[0];

  /**
   * Listener that ignores both callbacks, so thumbnail downloads need no listener from the caller.
   */
  private static final DownloadProgressListener NOOP_DOWNLOAD_PROGRESS_LISTENER =
      new DownloadProgressListener() {
        @Override
        public void onProgressChanged(long written, long total) {

        }

        @Override
        public void onCompletion() {}
      };

  private final CreativeServices creativeServices;

  public CreativeApiClientImpl(CreativeServices creativeServices) {
    this.creativeServices = creativeServices;
  }

  @Override
  public ListPage<Gallery> listHomeGalleries() throws IOException {
    return creativeServices
        .getCreativeService()
        .listGalleries(ListGalleryFilter.forCollection("home"), MAX_PAGE_SIZE, "");
  }

  @Override
  public ListPage<Gallery> listHeroChallengeGalleries() throws IOException {
    // Built with the filter builder rather than forCollection, so both a type and a collection
    // constrain the result.
    return creativeServices
        .getCreativeService()
        .listGalleries(
            ListGalleryFilter.newBuilder()
                .setType("challenge_gallery")
                .setCollection("hero")
                .build(),
            MAX_PAGE_SIZE,
            "");
  }

  @Override
  public Creation getCreation(String name) throws IOException {
    return creativeServices.getCreativeService().getCreation(name);
  }

  @Override
  public ListPage<Creation> listPublicCreations() throws IOException {
    return listPublicCreations(ListCreationFilter.EMPTY_FILTER);
  }

  @Override
  public ListPage<Creation> listPublicCreations(ListCreationFilter filter) throws IOException {
    // Differs from listAccountCreations only in the parent: a fixed "accounts/-" instead of a
    // caller-supplied account name.
    return creativeServices
        .getCreativeService()
        .listCreations("accounts/-", filter, MAX_PAGE_SIZE, "");
  }

  @Override
  public ListPage<Creation> listAccountCreations(String accountName) throws IOException {
    return creativeServices
        .getCreativeService()
        .listCreations(accountName, ListCreationFilter.EMPTY_FILTER, MAX_PAGE_SIZE, "");
  }

  @Override
  public void downloadThumbnail(Creation creation, String path) throws IOException {
    // The thumbnail's resourceName is passed to the media client as the URL to fetch; a null
    // creation or thumbnail throws NullPointerException before any request.
    creativeServices
        .getCreativeMedia()
        .downloadContents(creation.thumbnail.resourceName, path, NOOP_DOWNLOAD_PROGRESS_LISTENER);
  }

  public ListPage<Creation> listGalleryCreations(String galleryName) throws IOException {
    return creativeServices
        .getCreativeService()
        .listGalleryCreations(
            Preconditions.checkNotNull(galleryName), ListCreationFilter.EMPTY_FILTER, MAX_PAGE_SIZE, "");
  }

  /**
   * Unwraps the gallery to its name and reuses the string overload, so both the gallery and its
   * name are checked for null.
   */
  public ListPage<Creation> listGalleryCreations(Gallery gallery) throws IOException {
    return listGalleryCreations(Preconditions.checkNotNull(gallery).name);
  }

  public CreativeAccount getMyAccount() throws IOException {
    return creativeServices.getCreativeService().getMyAccount();
  }

  public CreativeAccount createAccount(String displayName) throws IOException {
    return creativeServices.getCreativeService().createAccount(displayName);
  }

  public void downloadContents(
      String resourceName, String path, DownloadProgressListener listener) throws IOException {
    // Checking here stops a null name before the media client opens the destination file.
    Preconditions.checkNotNull(resourceName);
    creativeServices.getCreativeMedia().downloadContents(resourceName, path, listener);
  }

  @Override
  public void close() throws IOException {
    creativeServices.close();
  }

  @Override
  public ListPage<Asset> listAssets(String creationName) throws IOException {
    return creativeServices
        .getCreativeService()
        .listAssets(Preconditions.checkNotNull(creationName), MAX_PAGE_SIZE, "");
  }
}
