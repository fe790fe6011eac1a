/*
 * Opens the details screen for a single creation when its gallery item is clicked. It uses the
 * same start-then-transition sequence as the challenge gallery listener. The activity and screen
 * name are stored as given and handed to the intent builder on each click.
 */
package com.google.android.libraries.kids.creative.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.libraries.kids.creative.ui.details.CreationDetailsActivity;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;
import com.google.creative.v1.nano.Creation;

public final class CreationDetailsClickListener implements OnGalleryItemClickedListener<Creation> {

  private final Activity activity;
  private final String screenName;

  public CreationDetailsClickListener(Activity activity, String screenName) {
    this.activity = activity;
    this.screenName = screenName;
  }

  @Override
  public final void onGalleryItemClicked(View galleryView, Creation creation) {
    // The clicked view is not used; only the creation and the stored screen name shape the intent.
    Intent detailsIntent =
        CreationDetailsActivity.getIntentForCreationDetails(activity, creation, screenName);
    activity.startActivity(detailsIntent);
    Transitions.overridePendingTransition(activity);
  }
}
