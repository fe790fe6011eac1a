/*
 * Opens the details screen for a challenge gallery when one of its gallery items is clicked. It
 * builds the intent through CreationDetailsActivity and then applies the shared screen transition.
 * The activity must not be null at construction, while the screen name is passed on as given.
 */
package com.google.android.libraries.kids.creative.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.ui.details.CreationDetailsActivity;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;
import com.google.creative.v1.nano.Gallery;

/** Click listener for the challenge gallery. */
public final class ChallengeGalleryClickListener implements OnGalleryItemClickedListener<Gallery> {

  private final Activity activity;
  private final String screenName;

  public ChallengeGalleryClickListener(Activity activity, String screenName) {
    this.activity = Preconditions.checkNotNull(activity);
    this.screenName = screenName;
  }

  @Override
  public void onGalleryItemClicked(View galleryView, Gallery gallery) {
    Intent detailsIntent =
        CreationDetailsActivity.getIntentForChallengeGalleryDetails(activity, gallery, screenName);
    // The details screen is started first, and the transition override follows so it applies to
    // this launch.
    activity.startActivity(detailsIntent);
    Transitions.overridePendingTransition(activity);
  }
}
