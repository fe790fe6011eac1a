package com.google.android.libraries.kids.creative.callbacks;

import com.google.android.libraries.kids.creative.accounts.UserAccount;

/** Listens for the result of the user selecting an account to use. */
public interface SelectedAccountCallback {

  /**
   * Called with the selected user account.
   */
  void onSelectedAccount(UserAccount userAccount);
}
