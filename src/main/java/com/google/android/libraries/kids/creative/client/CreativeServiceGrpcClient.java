/*
 * Performs Creative API calls over gRPC with a blocking stub from the GrpcClient base, which
 * receives the stub factory, credentials, partition, the host from CreativeApiConstants on port
 * 443, and the tracing flag. Each method fills in a request message, calls the stub, and passes
 * any exception to GrpcExceptions.handleException, throwing what that returns. The list methods
 * wrap each response in a CreativeGrpcListPage whose callable calls the same method again with the
 * same arguments and the response's nextPageToken, so paging continues until a response arrives
 * without a token.
 */
package com.google.android.libraries.kids.creative.client;

import com.google.android.libraries.kids.creative.common.base.Strings;
import com.google.android.libraries.kids.creative.common.collect.ImmutableLists;
import com.google.auth.Credentials;
import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.CreateAccountRequest;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.CreativeAccount;
import com.google.creative.v1.nano.CreativeGrpc.CreativeBlockingStub;
import com.google.creative.v1.nano.Gallery;
import com.google.creative.v1.nano.GetAccountRequest;
import com.google.creative.v1.nano.GetCreationRequest;
import com.google.creative.v1.nano.ListAssetsRequest;
import com.google.creative.v1.nano.ListAssetsResponse;
import com.google.creative.v1.nano.ListCreationsRequest;
import com.google.creative.v1.nano.ListCreationsResponse;
import com.google.creative.v1.nano.ListGalleriesRequest;
import com.google.creative.v1.nano.ListGalleriesResponse;
import com.google.creative.v1.nano.ListGalleryCreationsRequest;
import com.google.creative.v1.nano.ListGalleryCreationsResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/** Client library for accessing gRPC assets in the Creative API. */
final class CreativeServiceGrpcClient extends GrpcClient<CreativeBlockingStub> {

  /**
   * @param stubFactory Provides stubs for a given {@link io.grpc.Channel}.
   * @param credentials The credentials to use for making authenticated requests.
   * @param enableTracing Indicates whether tracing is enabled.
   */
  public CreativeServiceGrpcClient(
      GrpcStubFactory<CreativeBlockingStub> stubFactory,
      Credentials credentials,
      DataPartition dataPartition,
      boolean enableTracing) {
    // The super call fixes the host and port for every instance; only the factory, credentials,
    // partition and tracing flag vary between callers.
    super(
        stubFactory, credentials, dataPartition,
        CreativeApiConstants.host,
        443,
        enableTracing);
  }

  public CreativeAccount getMyAccount() throws IOException {
    GetAccountRequest request = new GetAccountRequest();
    request.name = "accounts/me";

    try {
      return getStub().getAccount(request);
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  public CreativeAccount createAccount(String displayName) throws IOException {
    CreateAccountRequest request = new CreateAccountRequest();
    request.displayName = displayName;

    try {
      return getStub().createAccount(request);
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  public ListPage<Gallery> listGalleries(
      final ListGalleryFilter listGalleryFilter, final int pageSize, final String pageToken)
      throws IOException {
    ListGalleriesRequest request = new ListGalleriesRequest();
    // The filter is sent as its toString form, so that string is what the request carries.
    request.filter = listGalleryFilter.toString();
    request.pageSize = pageSize;
    request.pageToken = pageToken;
    // The same view and videoFormat constants are set on getCreation and on both creation list
    // requests.
    request.view = 1;
    request.videoFormat = 3;

    try {
      final ListGalleriesResponse response = getStub().listGalleries(request);
      List<Gallery> galleries = arrayToList(response.galleries);
      // A null or empty next token ends paging: hasNextPage is false, and getNextPage on the
      // result throws NoSuchElementException. For example, a token "t2" gives hasNextPage true,
      // and a later getNextPage runs listGalleries(filter, pageSize, "t2").
      boolean hasNextPage = !Strings.isNullOrEmpty(response.nextPageToken);
      return new CreativeGrpcListPage<Gallery>(
          galleries, hasNextPage, new Callable<ListPage<Gallery>>() {
        @Override
        public ListPage<Gallery> call() throws IOException {
          // The callable captures this response, so each page keeps its own token. Calling
          // getNextPage twice on one page sends the same request twice, because nothing is cached.
          return listGalleries(listGalleryFilter, pageSize, response.nextPageToken);
        }
      });
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  /**
   * Unlike the list calls, a single creation comes back directly, with no paging wrapper.
   */
  Creation getCreation(String name) throws IOException {
    GetCreationRequest request = new GetCreationRequest();
    request.name = name;
    request.videoFormat = 3;

    try {
      return getStub().getCreation(request);
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  /**
   * Lists the creations from the given account.
   *
   * @param parent Resource name for the account whose creations are being listed, or
   *     "accounts/-" for public creations across accounts.
   */
  public ListPage<Creation> listCreations(
      final String parent,
      final ListCreationFilter filter,
      final Integer pageSize,
      final String pageToken)
      throws IOException {

    ListCreationsRequest request = new ListCreationsRequest();
    request.parent = parent;
    // pageSize is an Integer here, unlike in the other list methods, and it is unboxed into the
    // request, so a null size throws NullPointerException before any call is made.
    request.pageSize = pageSize;
    request.pageToken = pageToken;
    request.filter = filter.toString();
    request.view = 1;
    request.videoFormat = 3;

    try {
      final ListCreationsResponse response = getStub().listCreations(request);
      List<Creation> creations = arrayToList(response.creations);
      boolean hasNextPage = !Strings.isNullOrEmpty(response.nextPageToken);
      return new CreativeGrpcListPage<Creation>(
          creations, hasNextPage, new Callable<ListPage<Creation>>() {
        @Override
        public ListPage<Creation> call() throws IOException {
          return listCreations(parent, filter, pageSize, response.nextPageToken);
        }
      });
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  ListPage<Creation> listGalleryCreations(
      final String galleryName,
      final ListCreationFilter listCreationFilter,
      final int pageSize,
      final String pageToken)
      throws IOException {
    ListGalleryCreationsRequest request = new ListGalleryCreationsRequest();
    // The gallery's resource name serves as the parent, in the same way listCreations takes an
    // account name.
    request.parent = galleryName;
    request.filter = listCreationFilter.toString();
    request.pageSize = pageSize;
    request.pageToken = pageToken;
    request.view = 1;
    request.videoFormat = 3;

    try {
      final ListGalleryCreationsResponse response = getStub().listGalleryCreations(request);
      List<Creation> creations = arrayToList(response.creations);
      boolean hasNextPage = !Strings.isNullOrEmpty(response.nextPageToken);
      return new CreativeGrpcListPage<Creation>(
          creations, hasNextPage, new Callable<ListPage<Creation>>() {
        @Override
        public ListPage<Creation> call() throws IOException {
          // The gallery, filter and size are unchanged, so each page is the next slice of the same
          // query.
          return listGalleryCreations(
              galleryName, listCreationFilter, pageSize, response.nextPageToken);
        }
      });
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  ListPage<Asset> listAssets(final String creationName, final int pageSize, final String pageToken)
      throws IOException {
    ListAssetsRequest request = new ListAssetsRequest();
    // Only the parent and the paging fields are set; asset listing sends no filter, view or
    // videoFormat.
    request.parent = creationName;
    request.pageSize = pageSize;
    request.pageToken = pageToken;

    try {
      final ListAssetsResponse response = getStub().listAssets(request);
      List<Asset> assets = arrayToList(response.assets);
      boolean hasNextPage = !Strings.isNullOrEmpty(response.nextPageToken);
      return new CreativeGrpcListPage<Asset>(
          assets,
          hasNextPage,
          new Callable<ListPage<Asset>>() {
            @Override
            public ListPage<Asset> call() throws IOException {
              return listAssets(creationName, pageSize, response.nextPageToken);
            }
          });
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  /**
   * Returns an empty list for a null array, so getElements on a page never returns null.
   */
  private <T> List<T> arrayToList(T[] array) {
    return array != null ? ImmutableLists.of(array) : ImmutableLists.of();
  }
}
