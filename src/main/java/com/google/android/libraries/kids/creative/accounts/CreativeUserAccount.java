/*
 * Holds a user's identity fields plus an optional delegate account, created only through static
 * factories that check which fields must be non-empty. Its main work is supplying OAuth2
 * credentials. On each refresh, the credentials object clears the previous token and asks
 * GoogleAuthUtil for a new one. It asks either for this user's email, or, when a delegate is set,
 * for the delegate's email with extras naming this user's ID. Each token gets a locally computed
 * expiry, and updateProperties later fills in the display name and, if empty, the account name
 * from a server record.
 */
package com.google.android.libraries.kids.creative.accounts;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.libraries.kids.creative.common.base.Joiner;
import com.google.android.libraries.kids.creative.common.base.MoreObjects;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.common.base.Strings;
import com.google.auth.Credentials;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.OAuth2Credentials;
import com.google.creative.v1.nano.CreativeAccount;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * A representation for the Creative User Account.
 */
public final class CreativeUserAccount implements UserAccount {
  private static final String TAG = CreativeUserAccount.class.getSimpleName();

  private final String email;
  private final String userId;
  private final int familyRole;

  /**
   * displayName and accountName are not final because updateProperties can replace them; every
   * other field is fixed at construction.
   */
  private String displayName;
  private final String profileImageUrl;
  private final UserAccount delegateAccount;
  private String accountName;

  /**
   * Creates a UserAccount from a given Android Account.  Does not validate whether
   * the Given Account is a real android account.
   */
  public static CreativeUserAccount forDeviceAccount(Account account) {
    Preconditions.checkNotNull(account, "The account should be fully initialized.");
    // Only the Android account name is kept, as the email; the other strings are empty and the
    // family role is 0, so updateProperties can later set accountName.
    return new CreativeUserAccount(account.name, "", "", "", "", 0, null);
  }

  /**
   * Creates a UserAccount from a Generic Email Address.
   */
  public static CreativeUserAccount forEmail(String email) {
    // The account manager uses this to rebuild a stored delegate from its email alone.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(email), "The email must be non-empty.");
    return new CreativeUserAccount(email, "", "", "", "", 0, null);
  }

  /**
   * Creates a UserAccount with a given email, displayName, userId and familyRole.
   */
  public static CreativeUserAccount forAccountInfo(String email, String displayName, String userId,
      String accountName, String profileImageUrl, int familyRole) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(email), "The email must be non-empty.");
    Preconditions.checkArgument(!Strings.isNullOrEmpty(accountName),
        "The account name must be non-empty.");
    return new CreativeUserAccount(email, displayName, userId, accountName, profileImageUrl,
        familyRole, null);
  }

  /**
   * Creates a UserAccount with a given email, displayName, userId, familyRole and
   * Delegate Account.
   */
  public static CreativeUserAccount forAccountInfo(String email, String displayName, String userId,
      String accountName, String profileImageUrl, int familyRole, UserAccount delegateAccount) {
    // Unlike the six-argument form, this one also requires a non-empty userId, because
    // getAuthToken sends that ID in the delegation extras.
    Preconditions.checkNotNull(delegateAccount,
        "The delegate account should be fully initialized.");
    Preconditions.checkArgument(!Strings.isNullOrEmpty(email), "The email must be non-empty.");
    Preconditions.checkArgument(!Strings.isNullOrEmpty(userId), "The User ID must be non-empty.");
    Preconditions.checkArgument(!Strings.isNullOrEmpty(accountName),
        "The account name must be non-empty.");
    return new CreativeUserAccount(email, displayName, userId, accountName, profileImageUrl,
        familyRole, delegateAccount);
  }

  private CreativeUserAccount(String email, String displayName, String userId,
      String accountName, String profileImageUrl, int familyRole, UserAccount delegateAccount) {
    this.displayName = displayName;
    this.userId = userId;
    this.email = email;
    this.accountName = accountName;
    this.profileImageUrl = profileImageUrl;
    this.delegateAccount = delegateAccount;
    this.familyRole = familyRole;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String getEmail() {
    return email;
  }

  private AccessToken getAuthToken(Context context, Collection<String> scopes)
      throws GoogleAuthException, IOException {
    String token;
    // With a delegate set, the token is requested on the delegate's account, and the extras mark
    // delegation and carry this user's ID instead of using this user's own email.
    if (this.delegateAccount != null) {
      // Switch on delegation.
      Bundle extras = new Bundle();
      extras.putInt("delegation_type", 1);
      extras.putString("delegatee_user_id", getUserId());

      // Tell the delegate account to obtain the authorization on their
      // behalf.
      Log.d(TAG, "getToken for " + this.delegateAccount.getEmail()
          + " delegating to " + getUserId() + " on scopes " + scopes);
      token = GoogleAuthUtil.getToken(
          context, this.delegateAccount.getEmail(),
          constructOAuth2String(scopes), extras);
    } else {
      token = GoogleAuthUtil.getToken(context, getEmail(), constructOAuth2String(scopes));
    }
    // getToken returns only the token string, so the AccessToken is given a locally computed
    // expiry.
    return new AccessToken(token, getExpirationTime());
  }

  private String constructOAuth2String(Collection<String> scopes) {
    // Example: scopes s1 and s2 give "oauth2:s1 s2"; an empty collection gives just "oauth2:".
    return "oauth2:" + Joiner.on(" ").join(scopes);
  }

  /**
   * 300000 ms is 5 × 60 × 1000, counted from the moment the token is fetched; this expiry is what
   * the credentials object sees when deciding whether a refresh is due.
   */
  private static Date getExpirationTime() {
    // Tokens are treated as valid for five minutes.
    return new Date(Calendar.getInstance().getTimeInMillis() + 300000L);
  }

  @Override
  public int getFamilyRole() {
    return familyRole;
  }

  @Override
  public UserAccount getDelegateAccount() {
    return delegateAccount;
  }

  @Override
  public String getUserId() {
    return userId;
  }

  @Override
  public String getProfileImageUrl() {
    return profileImageUrl;
  }

  @Override
  public String toString() {
    // userId, accountName and the profile image URL are left out of this text.
    return MoreObjects.toStringHelper(this)
        .add("email", email)
        .add("familyRole", familyRole)
        .add("displayName", displayName)
        .add("delegateAccount", delegateAccount)
        .toString();
  }

  @Override
  public Credentials getCredentials(final Context context, final Collection<String> scopes) {
    // Each call returns a new credentials object with no token yet, so its first refresh passes a
    // null token and nothing is cleared.
    return new OAuth2Credentials() {
      @Override
      public AccessToken refreshAccessToken() throws IOException {
        AccessToken refreshedToken;
        try {
          // The cached token is invalidated first, so getToken cannot hand back the same old
          // value.
          refreshedToken = refreshTokenWithRetry(getAccessToken(), context, scopes);
        } catch (UserRecoverableAuthException e) {
          // On a recoverable error the recovery activity is launched and one more attempt follows
          // at once, without waiting for the activity. Any auth error on that attempt becomes an
          // IOException.
          Intent recover = e.getIntent();
          context.startActivity(recover);
          refreshedToken = refreshTokenWithoutRetry(getAccessToken(), context, scopes);
        } catch (GoogleAuthException e) {
          // Other auth failures are wrapped, so callers only see IOException, as
          // refreshAccessToken declares.
          throw new IOException("Failed refreshing OAuth2 token.", e);
        }
        return refreshedToken;
      }
    };
  }

  /**
   * Makes a single attempt: clear the old token if there is one, then fetch a new token, letting
   * any error reach the caller.
   */
  private AccessToken refreshTokenWithRetry(AccessToken token, Context context,
      Collection<String> scopes) throws GoogleAuthException, IOException {
    if (token != null) {
      GoogleAuthUtil.clearToken(context, token.getTokenValue());
    }
    return getAuthToken(context, scopes);
  }

  /**
   * Runs the same single attempt but turns any GoogleAuthException, including a recoverable one,
   * into IOException, so a failure after recovery ends the refresh.
   */
  private AccessToken refreshTokenWithoutRetry(AccessToken token, Context context,
      Collection<String> scopes) throws IOException {
    try {
      return refreshTokenWithRetry(token, context, scopes);
    } catch (GoogleAuthException e) {
      throw new IOException("Failed to Authenticate with Google.", e);
    }
  }

  @Override
  public String getAccountName() {
    return accountName;
  }

  @Override
  public void updateProperties(CreativeAccount creativeAccount) {
    Preconditions.checkNotNull(creativeAccount, "The kids account should be fully initialized.");
    // Accepts the record when no account name is set yet or when the names match. For example, a
    // device account with an empty accountName takes the record's name, while a record with a
    // different name makes the check throw before anything changes.
    Preconditions.checkArgument(
        Strings.isNullOrEmpty(accountName) || creativeAccount.name.equals(accountName),
        "The creativeAccount should match the current user");
    Preconditions.checkNotNull(creativeAccount.displayName,
        "The creativeAccount displayName should not be null");
    this.displayName = creativeAccount.displayName;
    // The display name is always replaced, but accountName is filled only when empty and an
    // existing name is never overwritten.
    if (Strings.isNullOrEmpty(accountName)) {
      this.accountName = creativeAccount.name;
    }
  }
}
