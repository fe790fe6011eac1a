/*
 * Card cell for one Creation. The constructor inflates the layout, clears the card's background
 * colour and sets bold and semi-bold typefaces on the title and description. setCreation loads the
 * creation's thumbnail URL into the image view and sets the title and description text.
 */
package com.google.android.libraries.kids.creative.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.creative.v1.nano.Creation;

/** View that displays a creation in a grid. */
public final class CreationGridItemView extends CardView {
  private static final String TAG = CreationGridItemView.class.getSimpleName();

  private final UrlImageView urlImageView;
  private final TextView titleView;
  private final TextView descriptionView;

  private Creation creation;

  public CreationGridItemView(Context context) {
    this(context, null);
  }

  public CreationGridItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CreationGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.view_creation_grid_item_kh, this, true);

    // Removes the card's own background colour, so the inflated layout supplies all visible
    // colour.
    setBackgroundColor(Color.TRANSPARENT);

    urlImageView = (UrlImageView) view.findViewById(R.id.url_image_view);
    titleView = (TextView) view.findViewById(R.id.creation_title_label);
    titleView.setTypeface(FontsManager.getBoldTypeface(getContext()));
    descriptionView = (TextView) view.findViewById(R.id.creation_description_label);
    descriptionView.setTypeface(FontsManager.getSemiBoldTypeface(getContext()));
  }

  public void setCreation(Creation creation, boolean displayDescription) {
    // A creation without a thumbnail throws here, before the cell changes. A null creation fails
    // here too.
    Preconditions.checkNotNull(creation.thumbnail);
    // Binding a creation equal to the current one returns early. This skips a second image load
    // and text update when the same item is bound again.
    if (creation.equals(this.creation)) {
      return;
    }

    this.creation = creation;
    urlImageView.displayUrlImage(creation.thumbnail.url, true);
    titleView.setText(creation.title);
    descriptionView.setText(creation.description);
  }
}
