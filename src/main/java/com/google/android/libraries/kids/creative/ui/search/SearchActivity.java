/*
 * Hosts the search screen by putting a new SearchFragment into the search_fragment container, with
 * the launching intent's extras as its arguments. It also applies the Transitions animation when
 * the user leaves with the back button.
 */
package com.google.android.libraries.kids.creative.ui.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;

/** Activity that lets you search for creations. */
public final class SearchActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_search_kh);

    // Add fragment to activity.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    SearchFragment fragment = new SearchFragment();
    // SearchFragment reads PARENT_KEY from these arguments as its analytics parent name.
    fragment.setArguments(getIntent().getExtras());
    transaction.replace(R.id.search_fragment, fragment);
    transaction.commit();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after super.onBackPressed, so the transition set here follows the finish that the back
    // press starts.
    Transitions.overridePendingTransition(this);
  }
}
