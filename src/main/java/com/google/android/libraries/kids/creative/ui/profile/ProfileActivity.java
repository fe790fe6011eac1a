/*
 * Hosts the profile screen. After inflating its layout, it sets the data partition name on the
 * Creative singleton before creating any fragment. It then puts a new ProfileFragment into the
 * profile_fragment container, with the launching intent's extras as the fragment's arguments.
 */
package com.google.android.libraries.kids.creative.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.libraries.kids.creative.Creative;
import com.google.android.libraries.kids.creative.R;

/** Activity that displays a user's profile. */
public final class ProfileActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_profile_kh);

    Creative.get().setDataPartitionName(this, "DemoApp");

    // Add fragment to activity.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment = new ProfileFragment();
    // These extras must include ACCOUNT_NAME_KEY, because ProfileFragment.onAttach throws when its
    // arguments or the account name are null.
    fragment.setArguments(getIntent().getExtras());
    // replace, not add, removes any fragment already in the container before the new one goes in.
    transaction.replace(R.id.profile_fragment, fragment);
    transaction.commit();
  }
}
