/*
 * Hosts a full-screen video. The launching intent's extras become the arguments of a
 * ViewVideoFragment placed in the layout, and that fragment reports media-controller visibility
 * back through ViewVideoListener. The activity mirrors that visibility on its own back button,
 * which stays shown for three seconds after the controls appear and hides as soon as they
 * disappear. onCreate creates the handler before the fragment can call back, because both
 * callbacks post or cancel through it.
 */
package com.google.android.libraries.kids.creative.ui.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;
import com.google.api.client.util.Preconditions;
import com.google.creative.v1.nano.Video;

/** Activity that displays a video. */
public final class ViewVideoActivity extends AppCompatActivity
    implements ViewVideoFragment.ViewVideoListener {

  private static final String TAG = ViewVideoActivity.class.getSimpleName();

  private ImageButton backButton;
  private Handler handler;
  private Runnable hideBackButtonRunnable;
  private ViewVideoFragment viewVideoFragment;

  public static Intent intentForViewingVideo(
      Context context,
      Video video,
      String screenName,
      String parentName,
      String resourceName) {
    Intent intent = new Intent(context, ViewVideoActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity in the task and
    // clears the activities above it, rather than stacking another player.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtras(
        ViewVideoFragment.bundleForViewingVideo(
            Preconditions.checkNotNull(video), true, screenName, parentName, resourceName));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_video_kh);
    handler = new Handler();
    setupFragments();
    setupBackButton();
  }

  private void setupFragments() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    viewVideoFragment = new ViewVideoFragment();
    // The fragment reads the video URL, resource name and auto-play flag from these arguments, so
    // they must be the extras built by intentForViewingVideo.
    viewVideoFragment.setArguments(getIntent().getExtras());
    fragmentTransaction.replace(R.id.view_video_fragment, viewVideoFragment);
    fragmentTransaction.commit();
  }

  private void setupBackButton() {
    backButton = (ImageButton) findViewById(R.id.back_button);
    backButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onBackPressed();
          }
        });
  }

  private Runnable getRunnableToHideBackButton() {
    return new Runnable() {
      @Override
      public void run() {
        backButton.setVisibility(View.INVISIBLE);
      }
    };
  }

  @Override
  public void onControlsShown() {
    // Removes any pending runnable.
    if (hideBackButtonRunnable != null) {
      handler.removeCallbacks(hideBackButtonRunnable);
      hideBackButtonRunnable = null;
    }
    handler.removeCallbacks(null);

    // Shows the back button.
    backButton.setVisibility(View.VISIBLE);
    backButton.bringToFront();
    backButton.invalidate();

    // Hides the back button at a set time.
    hideBackButtonRunnable = getRunnableToHideBackButton();
    handler.postDelayed(hideBackButtonRunnable, 3000);
  }

  @Override
  public void onControlsHidden() {
    // Removes any pending runnable.
    if (hideBackButtonRunnable != null) {
      handler.removeCallbacks(hideBackButtonRunnable);
      hideBackButtonRunnable = null;
    }

    // Hides the back button.
    backButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The on-screen button and the system back key both come through here, so both apply the same
    // exit transition.
    Transitions.overridePendingTransition(this);
  }
}
