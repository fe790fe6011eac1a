/*
 * Loads a remote image into this ImageView with Picasso, sized to the view. The load is posted so
 * it runs later on the UI thread, after the view has had a chance to be measured. An empty URL
 * shows a missing-asset drawable, and a failed load shows the same drawable.
 */
package com.google.android.libraries.kids.creative.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Strings;
import com.squareup.picasso.Picasso;

/** An {@link ImageView} that displays a remote image specified by a FIFE URL. */
public class UrlImageView extends ImageView {

  private static final String TAG = UrlImageView.class.getSimpleName();

  private Picasso picasso;

  public UrlImageView(Context context) {
    this(context, null);
  }

  public UrlImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // One Picasso instance is taken per view at construction and reused for every load.
    picasso = Picasso.with(context);
  }

  public void displayUrlImage(final String thumbnailUrl, final boolean usesPlaceholder) {
    final ImageView view = this;
    // Posting defers the work until the view has a width and height to put in the URL.
    post(
        new Runnable() {
          @Override
          public void run() {
            // Null or empty input skips the network and loads the placeholder drawable directly.
            if (Strings.isNullOrEmpty(thumbnailUrl)) {
              Log.e(TAG, "Null or empty thumbnail URL");
              picasso
                  .load(R.drawable.missing_asset_placeholder)
                  .into(view);
            } else {
              String fifeUrl = getFifeUrlForImage(thumbnailUrl);
              // When a placeholder is wanted, an empty drawable is shown until the request
              // completes.
              if (usesPlaceholder) {
                picasso
                    .load(fifeUrl)
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.missing_asset_placeholder)
                    .into(view);
              } else {
                picasso
                    .load(fifeUrl)
                    .error(R.drawable.missing_asset_placeholder)
                    .into(view);
              }
            }
          }
        });
  }

  private String getFifeUrlForImage(String thumbnailUrl) {
    // A 200 by 150 view turns "u" into "u=w200-h150", asking for an image of the view's own size.
    int currentWidth = this.getWidth();
    int currentHeight = this.getHeight();
    // Request the image at the view's current width and height.
    return thumbnailUrl + "=w" + currentWidth + "-h" + currentHeight;
  }
}
