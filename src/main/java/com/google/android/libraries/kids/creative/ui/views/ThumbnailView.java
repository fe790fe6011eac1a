/*
 * Keeps the image view at a 16:9 width-to-height ratio. After the normal measure, onMeasure checks
 * which side the parent fixes with EXACTLY and works out the other side from RATIO.
 */
package com.google.android.libraries.kids.creative.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Image view that sets its size to keep a 16:9 aspect ratio.
 */
public final class ThumbnailView extends UrlImageView {
  // Thumbnail aspect ratio (width / height).
  private static final float RATIO = 16f / 9;

  public ThumbnailView(Context context) {
    super(context);
  }

  public ThumbnailView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The super measure runs first. Its result stands unchanged when neither side is EXACTLY, or
    // when both are and already match the ratio.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int w = View.MeasureSpec.getSize(widthMeasureSpec);
    int h = View.MeasureSpec.getSize(heightMeasureSpec);

    if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
      // Example: w=1600 and h=1000 give round(1000*16/9)=1778, which is more than 1600. The height
      // is too large for the width, so it is recomputed from the width.
      int hCompare = Integer.compare(Math.round(h * RATIO), w);
      if (hCompare > 0) {
        adjustHeightToAspectRatio(widthMeasureSpec);
      } else if (hCompare < 0) {
        // Example: w=2000 and h=900 give 1600, which is less than 2000, so the width is recomputed
        // from the height as 1600.
        adjustWidthToAspectRatio(heightMeasureSpec);
      }
    } else if (widthMode == View.MeasureSpec.EXACTLY) {
      adjustHeightToAspectRatio(widthMeasureSpec);
    } else if (heightMode == View.MeasureSpec.EXACTLY) {
      adjustWidthToAspectRatio(heightMeasureSpec);
    }
  }

  private void adjustWidthToAspectRatio(int heightMeasureSpec) {
    int h = View.MeasureSpec.getSize(heightMeasureSpec);
    // Example: h=900 gives round(900*16/9)=1600.
    int w = Math.round(h * RATIO);
    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
  }

  private void adjustHeightToAspectRatio(int widthMeasureSpec) {
    int w = View.MeasureSpec.getSize(widthMeasureSpec);
    // Example: w=1600 gives round(1600/(16/9))=900.
    int h = Math.round(w / RATIO);
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
  }
}
