/*
 * Hosts a CollectionFragment that lists either one gallery or an unfiltered list, built from the
 * extras of the launching intent. Callers build that intent with one of the two static factories.
 * onCreate passes the intent's extras unchanged as the fragment's arguments, so the keys written
 * here are the keys the fragment reads in onAttach. When GALLERY_KEY is absent, the fragment takes
 * the all-items path.
 */
package com.google.android.libraries.kids.creative.ui.collections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;
import com.google.creative.v1.nano.Gallery;

public final class CollectionActivity extends AppCompatActivity {

  public static Intent createIntentForGallery(Context context, Gallery gallery) {
    Preconditions.checkNotNull(gallery);

    Intent intent = new Intent(context, CollectionActivity.class);

    Bundle bundle = new Bundle();
    // The gallery travels as serialized protobuf bytes that CollectionFragment parses back. The
    // title is stored under its own key so the toolbar can show it without parsing.
    bundle.putByteArray("GALLERY_KEY", Gallery.toByteArray(gallery));
    bundle.putString("TITLE_KEY", gallery.title);
    intent.putExtras(bundle);

    return intent;
  }

  public static Intent createIntentForAllItems(Context context, String title) {
    Preconditions.checkNotNull(title);

    Intent intent = new Intent(context, CollectionActivity.class);

    Bundle bundle = new Bundle();
    // No GALLERY_KEY is written, and that absence is what makes the fragment fall back to the
    // public item fetcher.
    bundle.putString("TITLE_KEY", title);
    intent.putExtras(bundle);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collection_kh);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    CollectionFragment collectionFragment = new CollectionFragment();
    collectionFragment.setArguments(getIntent().getExtras());
    // This runs on every onCreate, so after recreation a new fragment with the current intent's
    // extras replaces whatever the container held.
    transaction.replace(R.id.collection_fragment, collectionFragment);
    transaction.commit();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Called after super.onBackPressed, which finishes this activity because it has no back stack,
    // so the transition set by Transitions applies to that exit.
    Transitions.overridePendingTransition(this);
  }
}
