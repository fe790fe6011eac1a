/*
 * Card cell that shows the video thumbnail of a Gallery's challenge gallery. setGallery skips a
 * gallery equal to the one already bound.
 */
package com.google.android.libraries.kids.creative.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.libraries.kids.creative.R;
import com.google.creative.v1.nano.Gallery;

/** View that displays a gallery in a grid. */
public final class GalleryGridItemView extends CardView {
  private static final String TAG = GalleryGridItemView.class.getSimpleName();

  private final UrlImageView urlImageView;

  private Gallery gallery;

  public GalleryGridItemView(Context context) {
    this(context, null);
  }

  public GalleryGridItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GalleryGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.view_gallery_grid_item_kh, this, true);

    setBackgroundColor(Color.TRANSPARENT);

    urlImageView = (UrlImageView) view.findViewById(R.id.url_image_view);
  }

  public void setGallery(Gallery gallery) {
    if (gallery.equals(this.gallery)) {
      return;
    }

    this.gallery = gallery;

    // challengeGallery itself is dereferenced without a check, so it must be non-null. When the
    // video or its thumbnail is missing, no image call is made and the image view keeps its
    // previous content.
    if (gallery.challengeGallery.video != null &&
        gallery.challengeGallery.video.thumbnail != null) {
      String url = gallery.challengeGallery.video.thumbnail.url;
      urlImageView.displayUrlImage(url, true);
    }
  }
}
