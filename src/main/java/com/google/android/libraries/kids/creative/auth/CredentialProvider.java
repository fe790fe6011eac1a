package com.google.android.libraries.kids.creative.auth;

import android.content.Context;

import com.google.auth.Credentials;

import java.util.Collection;

/**
 * Interface for providing credentials.
 */
public interface CredentialProvider {

  /**
   * Gets credentials.
   *
   * @param context the context used to get the credentials.
   * @param scopes the scopes to request the credentials for.
   * @return credentials.
   */
  Credentials getCredentials(Context context, Collection<String> scopes);
}
