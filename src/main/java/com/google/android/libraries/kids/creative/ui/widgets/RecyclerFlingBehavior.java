package com.google.android.libraries.kids.creative.ui.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom App bar Behavior - necessary for consuming fling on a recycler view and allow scrolling.
 *
 * <p>The fling velocity is aligned with the direction of the last nested pre-scroll, and the
 * fling is reported as consumed when flinging forward or when the recycler view is not at its top.
 */
public final class RecyclerFlingBehavior extends AppBarLayout.Behavior {

  private boolean isPositive = false;

  public RecyclerFlingBehavior(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public boolean onNestedFling(
      CoordinatorLayout coordinatorLayout,
      AppBarLayout child,
      View target,
      float velocityX,
      float velocityY,
      boolean consumed) {
    // Gives the fling the sign of the last pre-scroll. After dy > 0, -500 becomes 500. After dy <=
    // 0, 500 becomes -500.
    boolean isMovingDown = isPositive ^ (velocityY > 0);
    velocityY = isMovingDown ? -velocityY : velocityY;

    if (target instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) target;
      // The fling counts as consumed when it moves forward or the list is not scrolled to its top.
      // It is left unconsumed only at the top with a backward fling.
      consumed = velocityY > 0f || recyclerView.computeVerticalScrollOffset() > 0;
    }

    return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
  }

  @Override
  public void onNestedPreScroll(
      CoordinatorLayout coordinatorLayout,
      AppBarLayout child,
      View target,
      int dx,
      int dy,
      int[] consumed) {
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    // Recorded after super, for use by the next fling. A dy of 0 counts as not positive.
    isPositive = dy > 0;
  }
}
