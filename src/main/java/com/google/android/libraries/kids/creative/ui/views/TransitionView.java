/*
 * Plays a screen transition by animating a corner triangle's bounds inside this layout, which
 * starts hidden. The enter and exit paths each hand a fresh 600 ms ChangeBounds to
 * TransitionManager.go and then change the triangle's layout params, so the animation runs between
 * the old and new sizes. Enter shrinks the triangle to zero and hides the view when done. Exit
 * shows the view and enlarges the triangle with large negative margins; when that ends it either
 * starts the gallery's return-to-main-app intent or collapses back to the hidden state.
 * setupFullScreenView gives the enter path an enlarged size to shrink from.
 */
package com.google.android.libraries.kids.creative.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.ui.gallery.GalleryActivity;

/** {@link RelativeLayout} for performing transitions for the playable parts selection screen. */
public final class TransitionView extends RelativeLayout {

  /**
   * Holds this TransitionView itself, because the layout is inflated with attachToRoot set, so
   * hiding it hides the whole view.
   */
  private View rootView;
  private View triangle;

  public TransitionView(Context context) {
    this(context, null);
  }

  public TransitionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public TransitionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true, inflate returns this view rather than the layout's top view, so both
    // scenes below run over this ViewGroup.
    rootView = inflater.inflate(R.layout.transition_triangles_view_kh, this, true);
    rootView.setVisibility(View.INVISIBLE);

    // The only child whose bounds are animated; every layout-param change targets it.
    triangle = rootView.findViewById(R.id.corner_triangle);
  }

  /**
   * Sets up the {@link TransitionView} to play a screen transition from the main app.
   */
  public void setupFullScreenView(Activity activity) {
    setFullScreenLayoutParams(activity, triangle);
  }

  /** Performs an enter transition to the playable selection screen. */
  public void performEnterTransition() {
    ChangeBounds scaleTransition = getEnterScaleTransition();
    // go records the current bounds first, so the zero-size params set on the next line become the
    // end state and the triangle shrinks into place.
    TransitionManager.go(new Scene((ViewGroup) rootView), scaleTransition);
    setMinimumLayoutParams();
  }

  private ChangeBounds getEnterScaleTransition() {
    ChangeBounds scaleTransition = new ChangeBounds();
    scaleTransition.setDuration(600L);
    scaleTransition.addListener(
        new Transition.TransitionListener() {
          @Override
          public void onTransitionStart(Transition transition) {}

          @Override
          public void onTransitionEnd(Transition transition) {
            // Hides the view again once the shrink finishes, leaving it as the constructor left
            // it.
            rootView.setVisibility(View.INVISIBLE);
          }

          @Override
          public void onTransitionCancel(Transition transition) {}

          @Override
          public void onTransitionPause(Transition transition) {}

          @Override
          public void onTransitionResume(Transition transition) {}
        });
    return scaleTransition;
  }

  /** Performs an exit transition from the playable selection screen back to the main app. */
  public void performExitTransition(Activity activity) {
    // The view must be visible before go so the growing triangle is drawn during the animation.
    rootView.setVisibility(View.VISIBLE);

    ChangeBounds scaleTransition = getExitScaleTransition(activity);
    TransitionManager.go(new Scene((ViewGroup) rootView), scaleTransition);
    // Applied after go so these enlarged params are the animation's end bounds.
    setFullScreenLayoutParams(activity, triangle);
  }

  private ChangeBounds getExitScaleTransition(Activity activity) {
    ChangeBounds scaleTransition = new ChangeBounds();
    scaleTransition.setDuration(600L);
    scaleTransition.addListener(
        new Transition.TransitionListener() {

          @Override
          public void onTransitionStart(Transition transition) {}

          @Override
          public void onTransitionEnd(Transition transition) {
            // The return intent starts only while the activity still has window focus; otherwise
            // the triangle is collapsed and hidden so a later transition starts from the initial
            // state.
            if (activity.hasWindowFocus()) {
              Intent intent = GalleryActivity.intentToReturnToMainApp(activity);
              activity.startActivity(intent);
            } else {
              setMinimumLayoutParams();
              rootView.setVisibility(View.INVISIBLE);
            }
          }

          @Override
          public void onTransitionCancel(Transition transition) {}

          @Override
          public void onTransitionPause(Transition transition) {}

          @Override
          public void onTransitionResume(Transition transition) {}
        });
    return scaleTransition;
  }

  /** Sets appropriate layout parameters for the specified view to display it full screen. */
  private void setFullScreenLayoutParams(Activity activity, View view) {
    // Get the screen dimensions.
    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
    // Pixels are multiplied by density, so with 1080 by 1920 pixels at density 2 this gives 2160
    // and 3840.
    float widthDp = displayMetrics.widthPixels * displayMetrics.density;
    float heightDp = displayMetrics.heightPixels * displayMetrics.density;

    // Get and set the view's layout parameters to finish the fullscreen transition animation.
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) view.getLayoutParams();

    // Wrap-content lets the triangle take its drawable's own size while the margins below push it
    // off to the top and left.
    layoutParams.height = LayoutParams.WRAP_CONTENT;
    layoutParams.width = LayoutParams.WRAP_CONTENT;
    // Margins are lowered from their current values rather than set, and the compound assignment
    // narrows the float back to an int.
    layoutParams.topMargin -= widthDp;
    // With the numbers above, leftMargin drops by (2160 + 3840) / 2 = 3000 and topMargin by 2160.
    layoutParams.leftMargin -= (widthDp + heightDp) / 2;

    view.setLayoutParams(layoutParams);
  }

  /**
   * Zero size and zero margins give the enter animation its end bounds and reset the exit state
   * when the activity has lost focus.
   */
  private void setMinimumLayoutParams() {
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) triangle.getLayoutParams();
    layoutParams.height = 0;
    layoutParams.width = 0;
    layoutParams.topMargin = 0;
    layoutParams.leftMargin = 0;
    triangle.setLayoutParams(layoutParams);
  }
}
