// Stand-in for the sign-in service (Play Services GoogleAuthUtil). It grants a token to any
// account that Android's AccountManager holds with type com.google; the token names the account,
// and the delegatee when the extras ask for delegation. The stand-in Creative server reads it.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public final class GoogleAuthUtil {
  private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  public static String getToken(Context context, String accountName, String scope)
      throws IOException, GoogleAuthException {
    return getToken(context, accountName, scope, new Bundle());
  }

  public static String getToken(Context context, String accountName, String scope, Bundle extras)
      throws IOException, GoogleAuthException {
    for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
      if (account.name.equals(accountName)) {
        String token = "account=" + accountName;
        if (extras.getInt("delegation_type") == 1) {
          token += ";delegatee=" + extras.getString("delegatee_user_id");
        }
        return token;
      }
    }
    throw new GoogleAuthException("Unknown account " + accountName);
  }

  /** Tokens are not cached here, so there is nothing to clear. */
  public static void clearToken(Context context, String token)
      throws GoogleAuthException, IOException {}
}
