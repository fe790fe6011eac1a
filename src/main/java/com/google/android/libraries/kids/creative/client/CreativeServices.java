/*
 * Holds the credentials and data partition for one user, builds the gRPC service client and the
 * HTTP media client from them on first request, and reuses each one afterwards. Credentials are
 * either passed in directly or, with the account constructor and none given, derived from the
 * account email on the first call to getCredentials. close releases only the clients that were
 * actually built.
 */
package com.google.android.libraries.kids.creative.client;

import android.content.Context;

import com.google.android.libraries.kids.creative.accounts.CreativeUserAccount;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.auth.Credentials;

import java.io.Closeable;
import java.io.IOException;

public final class CreativeServices implements Closeable {

  private final Context context;
  private final String accountName;
  private CreativeServiceGrpcClient creativeService;
  private CreativeMediaHttpClient creativeMedia;
  private Credentials credentials;
  private final DataPartition dataPartition;
  private final boolean enableTracing;

  public CreativeServices(
      String accountName,
      Context context,
      Credentials credentials,
      DataPartition dataPartition,
      boolean enableTracing) {
    this.accountName = Preconditions.checkNotNull(accountName);
    this.context = Preconditions.checkNotNull(context);
    // May be null: getCredentials then derives them from the account on first use.
    this.credentials = credentials;
    this.dataPartition = Preconditions.checkNotNull(dataPartition);
    this.enableTracing = enableTracing;
  }

  /**
   * With this constructor, accountName and context stay null, so credentials must be supplied
   * because getCredentials has nothing to derive them from.
   */
  public CreativeServices(Credentials credentials,
      DataPartition dataPartition, boolean enableTracing) {
    this.accountName = null;
    this.context = null;
    this.credentials = Preconditions.checkNotNull(credentials);
    this.dataPartition = Preconditions.checkNotNull(dataPartition);
    this.enableTracing = enableTracing;
  }

  /**
   * Built lazily under this object's lock, so first use from several threads builds one client.
   */
  public synchronized CreativeServiceGrpcClient getCreativeService() {
    if (creativeService == null) {
      creativeService =
          new CreativeServiceGrpcClient(
              new CreativeServiceGrpcStubFactory(),
              getCredentials(),
              dataPartition,
              enableTracing);
    }
    return creativeService;
  }

  public synchronized CreativeMediaHttpClient getCreativeMedia() {
    if (creativeMedia == null) {
      creativeMedia = new CreativeMediaHttpClient(getCredentials(), dataPartition);
    }
    return creativeMedia;
  }

  public synchronized Credentials getCredentials() {
    // Also called while getCreativeService or getCreativeMedia already hold this lock, which works
    // because Java monitors are reentrant.
    if (credentials == null) {
      // Derived once and cached, so both clients built afterwards share the same Credentials
      // object.
      credentials =
          CreativeUserAccount.forEmail(accountName)
              .getCredentials(context, CreativeApiConstants.SCOPES);
    }
    return credentials;
  }

  @Override
  public void close() throws IOException {
    // Each client stays null until its getter first runs, so a client that was never requested
    // needs no closing.
    if (creativeService != null) {
      creativeService.close();
    }
    if (creativeMedia != null) {
      creativeMedia.close();
    }
  }
}
