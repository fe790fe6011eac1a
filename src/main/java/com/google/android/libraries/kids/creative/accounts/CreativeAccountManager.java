package com.google.android.libraries.kids.creative.accounts;

import android.content.Context;

/**
 * An interface for managing a single logged in user's account associated
 * with the Creative SDK.
 */
public interface CreativeAccountManager {

  /**
   * An interface for listening for changes in the current user's account, and delegated user's
   * account.
   */
  public interface AccountListener {
    /**
     * Invoked when the current user's account, or the current delegated user's account, is changed.
     */
    public void currentAccountChanged(Context context, UserAccount userAccount);
  }

  /**
   * Returns whether a user is currently logged in.
   */
  public boolean isLoggedIn();

  /**
   * Returns the currently logged in user account.
   */
  public UserAccount getUserAccount();

  /**
   * Sets a new account as the current user, or null when the user logs out.
   */
  public void setUserAccount(Context context, UserAccount account);

  /**
   * Add listener for updates in the current user account and current delegated user account.
   */
  public void addListener(AccountListener listener);
}
