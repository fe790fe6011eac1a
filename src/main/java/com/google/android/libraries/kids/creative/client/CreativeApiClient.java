/*
 * Declares the operations the app uses against the Creative API: reading galleries, creations,
 * assets and the caller's account, creating an account, and downloading a thumbnail or other
 * contents to a file path. Every call may throw IOException, and the client is Closeable so its
 * underlying connections can be released once callers are finished with it.
 */
package com.google.android.libraries.kids.creative.client;

import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.CreativeAccount;
import com.google.creative.v1.nano.Gallery;

import java.io.Closeable;
import java.io.IOException;

public interface CreativeApiClient extends Closeable {
  ListPage<Gallery> listHomeGalleries() throws IOException;

  ListPage<Gallery> listHeroChallengeGalleries() throws IOException;

  Creation getCreation(String name) throws IOException;

  ListPage<Creation> listPublicCreations() throws IOException;

  ListPage<Creation> listPublicCreations(ListCreationFilter filter) throws IOException;

  ListPage<Creation> listAccountCreations(String accountName) throws IOException;

  void downloadThumbnail(Creation creation, String path) throws IOException;

  ListPage<Creation> listGalleryCreations(Gallery gallery) throws IOException;

  CreativeAccount getMyAccount() throws IOException;

  CreativeAccount createAccount(String displayName) throws IOException;

  void downloadContents(String name, String path, DownloadProgressListener listener)
      throws IOException;

  ListPage<Asset> listAssets(String creationName) throws IOException;
}
