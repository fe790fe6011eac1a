/*
 * Shows one account's creations in the grid inherited from CreationGridFragment, under a header
 * with the user's name. onAttach reads the account name, display name and email from the
 * arguments. The account name selects which creations getItemFetcher loads, and the header shows
 * the display name, or the email when there is none. Once the header exists, the toolbar is hidden
 * and network-dependent tasks start; each time a network connection is established, the adapter is
 * reloaded.
 */
package com.google.android.libraries.kids.creative.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.android.libraries.kids.creative.data.fetchers.ItemFetchers;
import com.google.android.libraries.kids.creative.ui.app.CreationGridFragment;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Strings;
import com.google.creative.v1.nano.Creation;

import java.util.concurrent.Executor;

/** Fragment that displays a user's profile. */
public final class ProfileFragment extends CreationGridFragment {
  private static final String TAG = ProfileFragment.class.getSimpleName();

  /** The signed in account's name. */
  private String accountName;

  /** The user's name to be displayed. */
  private String userName;

  /** The user's email. */
  private String email;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Both the arguments bundle and the account name are required, and a null for either throws at
    // attach time. Display name and email may be absent.
    Bundle arguments = Preconditions.checkNotNull(getArguments());
    accountName = Preconditions.checkNotNull(arguments.getString("ACCOUNT_NAME_KEY"));
    userName = arguments.getString("DISPLAY_NAME_KEY");
    email = arguments.getString("EMAIL_KEY");
  }

  @Override
  protected ItemFetcher<Creation> getItemFetcher(
      Executor backgroundExecutor, CreativeApiClient creativeApiClient) {
    // Uses the accountName read in onAttach, so only that account's creations are fetched.
    return ItemFetchers.getAccountItemFetcher(
        backgroundExecutor, creativeApiClient, accountName);
  }

  @Override
  protected String getAnalyticsName() {
    return "Profile";
  }

  @Override
  protected View onCreateHeader(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.view_profile_header_kh, container, true);
  }

  @Override
  public void onHeaderCreated(View view, Bundle savedInstanceState) {
    super.onHeaderCreated(view, savedInstanceState);

    // Hide toolbar.
    getToolbar().setVisibility(View.GONE);
    setupUser(view);
    runNetworkDependentTasks();
  }

  @Override
  protected void onNetworkConnectionEstablished() {
    reloadAdapter();
  }

  private void setupUser(View headerView) {
    TextView usernameTextView = (TextView) headerView.findViewById(R.id.username);
    // With no display name but an email, the email is shown. If both are null or empty, userName
    // becomes the empty string, so setText never gets null.
    if (Strings.isNullOrEmpty(userName)) {
      // Fall back to the email address when no display name is given.
      userName = email;
      if (Strings.isNullOrEmpty(userName)) {
        userName = "";
      }
    }
    usernameTextView.setText(userName);
  }
}
