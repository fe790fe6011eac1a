package com.google.android.libraries.kids.creative.accounts;

import com.google.android.libraries.kids.creative.auth.CredentialProvider;
import com.google.creative.v1.nano.CreativeAccount;

/**
 * An abstract account that can be used to query CreativeApis.  This
 * interface is used to encapsulate whether the Creative SDK is using the logged
 * in user, or the account is using delegation.
 */
public interface UserAccount extends CredentialProvider {

  /**
   * Returns the user's display name.
   */
  public String getDisplayName();

  /**
   * Gets the user's email address to be used within the system to
   * identify this user.
   */
  public String getEmail();

  /**
   * Gets the user's Profile Image Url to be used to display the user's profile image.
   */
  public String getProfileImageUrl();

  /**
   * Gets the user's full account name associated with the google account.
   */
  public String getAccountName();

  /**
   * Gets the user's userId unique within the system.
   */
  public String getUserId();

  /**
   * @return the user's family role.
   */
  public int getFamilyRole();

  /**
   * Returns the delegated account on behalf this account should operate.
   */
  public UserAccount getDelegateAccount();

  /**
   * Updates the properties of this Account with the latest values from
   * the {@link CreativeAccount} object retrieved from the Creative Account
   * endpoint.
   */
  public void updateProperties(CreativeAccount userData);
}
