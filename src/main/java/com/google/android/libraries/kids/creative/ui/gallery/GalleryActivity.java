/*
 * Hosts the gallery screen and adds two TransitionView overlays to the window's content root. The
 * intro overlay plays its enter transition once the window's enter animation completes. Back
 * presses are handed to the outro overlay instead of the default handling. A static intent factory
 * lets other screens bring this activity back with an EXIT_LIBRARY flag, and onNewIntent then
 * finishes it with RESULT_OK. An analytics session is started in onCreate and ended in onDestroy.
 */
package com.google.android.libraries.kids.creative.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.ui.views.TransitionView;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;

public final class GalleryActivity extends AppCompatActivity {
  private TransitionView introTransitionView;
  private TransitionView outroTransitionView;

  /**
   * CLEAR_TOP with SINGLE_TOP delivers this intent to an existing instance through onNewIntent
   * rather than starting a new one, and the EXIT_LIBRARY extra is what makes that instance close.
   */
  public static Intent intentToReturnToMainApp(Context context) {
    Intent intent = new Intent(context, GalleryActivity.class);
    intent.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("EXIT_LIBRARY", true);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery_kh);

    // A new instance starts with a null field, so the intro overlay is created here and not again
    // in onEnterAnimationComplete.
    if (introTransitionView == null) {
      setupIntroTransitionView();
    }
    setupOutroTransitionView();

    CreativeContext.get(this).getAnalyticsClient().sessionStarted();
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Only an intent whose EXIT_LIBRARY extra is true closes the activity; any other new intent is
    // ignored.
    if (intent.getExtras().getBoolean("EXIT_LIBRARY")) {
      setResult(Activity.RESULT_OK);
      finish();
      // Called after finish() so the shared pending transition replaces the default closing
      // animation.
      Transitions.overridePendingTransition(this);
    }
  }

  @Override
  protected void onDestroy() {
    CreativeContext.get(this).getAnalyticsClient().sessionEnded();
    super.onDestroy();
  }

  @Override
  public void onEnterAnimationComplete() {
    super.onEnterAnimationComplete();
    // Ensures an intro overlay exists before its enter transition is started.
    if (introTransitionView == null) {
      setupIntroTransitionView();
    }
    introTransitionView.performEnterTransition();
  }

  @Override
  public void onBackPressed() {
    // The outro overlay is set up in onCreate, so back presses normally go to its exit transition
    // rather than the default behaviour.
    if (outroTransitionView != null) {
      outroTransitionView.performExitTransition(this);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Remove the intro transition view when the configuration changes
    if (introTransitionView != null && introTransitionView.getParent() != null) {
      ((ViewGroup) introTransitionView.getParent()).removeView(introTransitionView);
    }
  }

  private void setupIntroTransitionView() {
    ViewGroup contentRoot = (ViewGroup) findViewById(android.R.id.content);
    // Detaches any previous intro overlay so the content root never holds two of them.
    if (introTransitionView != null && introTransitionView.getParent() != null) {
      ((ViewGroup) introTransitionView.getParent()).removeView(introTransitionView);
    }
    introTransitionView = new TransitionView(this);
    contentRoot.addView(introTransitionView);
    // Full-screen setup runs after the view is attached to the content root.
    introTransitionView.setupFullScreenView(this);
    introTransitionView.setVisibility(View.VISIBLE);
  }

  private void setupOutroTransitionView() {
    final ViewGroup contentRoot = (ViewGroup) findViewById(android.R.id.content);
    if (outroTransitionView != null && outroTransitionView.getParent() != null) {
      ((ViewGroup) outroTransitionView.getParent()).removeView(outroTransitionView);
    }
    // A fresh outro overlay replaces any earlier one, which was detached just above.
    this.outroTransitionView = new TransitionView(this);
    contentRoot.addView(outroTransitionView);
  }
}
