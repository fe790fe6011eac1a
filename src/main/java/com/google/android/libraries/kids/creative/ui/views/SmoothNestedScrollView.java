package com.google.android.libraries.kids.creative.ui.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Modified {@link NestedScrollView} that does not intercept touch events that are interpreted as
 * horizontal swipes.
 */
public final class SmoothNestedScrollView extends NestedScrollView {

  private float prevX;
  private float prevY;

  public SmoothNestedScrollView(Context context) {
    super(context);
  }

  public SmoothNestedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SmoothNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Mostly horizontal moves are not intercepted, leaving them to children such as horizontal
   * lists. prevX and prevY change only on ACTION_DOWN, so this measures total displacement from
   * touch-down. For example, dx 30 and dy 10 is not intercepted. Ties go to the default handling.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    float currX = ev.getX();
    float currY = ev.getY();

    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // Store the coordinates of the initial point of contact.
      prevX = currX;
      prevY = currY;
    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      // More horizontal than vertical movement is interpreted as a swipe.
      int hCompare = Float.compare(Math.abs(currX - prevX), Math.abs(currY - prevY));
      if (hCompare > 0) {
        return false;
      }
    }

    // Use default implementation for touch events.
    return super.onInterceptTouchEvent(ev);
  }
}
