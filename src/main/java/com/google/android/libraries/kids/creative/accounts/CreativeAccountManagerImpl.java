/*
 * Keeps the current signed-in account in memory and mirrors it to a private shared-preferences
 * file. The constructor loads it once, and setUserAccount saves it, or clears every key on null,
 * before notifying each registered listener. Loading treats a missing email or an empty account
 * name as no account and wipes the stored keys. Neither the listener list nor the account field is
 * guarded by a lock.
 */
package com.google.android.libraries.kids.creative.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.api.client.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link CreativeAccountManager} interface.
 */
public final class CreativeAccountManagerImpl implements CreativeAccountManager {

  /**
   * Preference keys for each stored account field; saveUserAccount, loadUserAccount and
   * removeAllPrefs must all use this same set.
   */
  private static final String KEY_EMAIL = "CREATIVE_ACCOUNT_EMAIL";
  private static final String KEY_USER_ID = "CREATIVE_ACCOUNT_USER_ID";
  private static final String KEY_ACCOUNT_NAME = "CREATIVE_ACCOUNT_NAME";
  private static final String KEY_DISPLAY_NAME = "CREATIVE_ACCOUNT_DISPLAY_NAME";
  private static final String KEY_PROFILE_IMAGE_URL = "CREATIVE_ACCOUNT_PROFILE_IMAGE_URL";
  private static final String KEY_FAMILY_ROLE =  "CREATIVE_ACCOUNT_FAMILY_ROLE";
  private static final String KEY_DELEGATE_EMAIL = "CREATIVE_DELEGATE_ACCOUNT_EMAIL";

  /**
   * Null means nobody is logged in, which is exactly what isLoggedIn reports.
   */
  private UserAccount userAccount;
  /**
   * Listeners are called in registration order, and no method here removes them.
   */
  private List<AccountListener> listeners = new ArrayList<>();

  /**
   * Construct an {@link CreativeAccountManagerImpl} using the given Context.
   */
  public CreativeAccountManagerImpl(Context context) {
    Preconditions.checkNotNull(context);
    // Reads the saved account once through the application context; after this, the field changes
    // only through setUserAccount.
    userAccount = loadUserAccount(context.getApplicationContext());
  }

  @Override
  public void addListener(AccountListener listener) {
    Preconditions.checkNotNull(listener);
    listeners.add(listener);
  }

  @Override
  public UserAccount getUserAccount() {
    return userAccount;
  }

  @Override
  public boolean isLoggedIn() {
    return userAccount != null;
  }

  @Override
  public void setUserAccount(Context context, UserAccount userAccount) {
    Preconditions.checkNotNull(context);
    // The field is updated and persisted before listeners run, so a listener calling
    // getUserAccount or isLoggedIn sees the new value.
    this.userAccount = userAccount;
    saveUserAccount(context, userAccount);
    for (AccountListener listener : listeners) {
      listener.currentAccountChanged(context, this.userAccount);
    }
  }

  /**
   * Save the current userAccount to shared preferences.
   */
  private static void saveUserAccount(Context context, UserAccount userAccount) {
    Preconditions.checkNotNull(context);
    // Must be the same file name that loadUserAccount reads; changing it in one place only would
    // lose the saved account.
    SharedPreferences.Editor editor =
        context.getSharedPreferences("CREATIVE_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();

    if (userAccount != null) {
      editor.putString(KEY_EMAIL, userAccount.getEmail())
      .putString(KEY_USER_ID, userAccount.getUserId())
      .putString(KEY_ACCOUNT_NAME, userAccount.getAccountName())
      .putString(KEY_DISPLAY_NAME, userAccount.getDisplayName())
      .putString(KEY_PROFILE_IMAGE_URL, userAccount.getProfileImageUrl())
      .putInt(KEY_FAMILY_ROLE, userAccount.getFamilyRole());

      // Only the delegate's email is kept, and loading rebuilds the delegate with forEmail.
      // Removing the key when there is no delegate stops an earlier delegate from reappearing on
      // the next load.
      if (userAccount.getDelegateAccount() != null) {
        editor.putString(KEY_DELEGATE_EMAIL, userAccount.getDelegateAccount().getEmail());
      } else {
        editor.remove(KEY_DELEGATE_EMAIL);
      }

      // apply updates the in-memory preferences at once and writes them to disk in the background.
      editor.apply();
    } else {
      // A null account clears every stored key, which loadUserAccount then reads as logged out.
      removeAllPrefs(editor);
    }
 }

  /**
   * Load the current userAccount from shared preferences.
   */
  private static UserAccount loadUserAccount(Context context) {
    Preconditions.checkNotNull(context);
    SharedPreferences preferences =
        context.getSharedPreferences("CREATIVE_SHARED_PREFERENCES", Context.MODE_PRIVATE);
    String email = preferences.getString(KEY_EMAIL, null);
    String accountName = preferences.getString(KEY_ACCOUNT_NAME, null);
    String displayName = preferences.getString(KEY_DISPLAY_NAME, null);
    String profileImageUrl = preferences.getString(KEY_PROFILE_IMAGE_URL, null);
    // A missing user ID loads as an empty string. If a delegate email is stored, the
    // seven-argument forAccountInfo rejects that empty userId and throws.
    String userId = preferences.getString(KEY_USER_ID, "");
    int familyRole = preferences.getInt(KEY_FAMILY_ROLE, 0);

    UserAccount loadedAccount = null;
    // An incomplete record is wiped, so the manager starts logged out and the next load starts
    // clean.
    if (email == null || Strings.isNullOrEmpty(accountName)) {
      removeAllPrefs(preferences.edit());
    } else {
      String delegateEmail = preferences.getString(KEY_DELEGATE_EMAIL, null);
      if (delegateEmail != null) {
        loadedAccount = CreativeUserAccount.forAccountInfo(email, displayName, userId, accountName,
            profileImageUrl, familyRole, CreativeUserAccount.forEmail(delegateEmail));
      } else {
        loadedAccount = CreativeUserAccount.forAccountInfo(email, displayName, userId, accountName,
            profileImageUrl, familyRole);
      }
    }
    return loadedAccount;
  }

  /**
   * Remove all saved preferences.
   */
  private static void removeAllPrefs(SharedPreferences.Editor editor) {
      // Removes every key, including the delegate email and family role, and applies the change;
      // both save and load call it with their own editor.
      editor.remove(KEY_EMAIL)
          .remove(KEY_USER_ID)
          .remove(KEY_ACCOUNT_NAME)
          .remove(KEY_DISPLAY_NAME)
          .remove(KEY_PROFILE_IMAGE_URL)
          .remove(KEY_DELEGATE_EMAIL)
          .remove(KEY_FAMILY_ROLE)
          .apply();
  }
}
