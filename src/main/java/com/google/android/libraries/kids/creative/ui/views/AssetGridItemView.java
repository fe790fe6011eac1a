/*
 * Grid cell for one Asset. The constructor inflates the cell layout and applies FontsManager
 * typefaces to the title and the add-button label. setAsset fills in the title, the thumbnail
 * image and the add button through AssetManager. The creation, screen and parent names given to
 * setAsset are kept in fields, so refreshAddButton can rebuild the add button later with the same
 * arguments.
 */
package com.google.android.libraries.kids.creative.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.android.libraries.kids.creative.ui.widgets.AssetManager;
import com.google.creative.v1.nano.Asset;

/** View that displays an asset in a grid. */
public final class AssetGridItemView extends RelativeLayout {
  private static final String TAG = AssetGridItemView.class.getSimpleName();

  private final UrlImageView urlImageView;
  private final TextView assetTitle;
  private final LinearLayout addButton;

  private Asset asset;

  private String creationName;
  private String screenName;
  private String parentName;

  public AssetGridItemView(Context context) {
    this(context, null);
  }

  public AssetGridItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AssetGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  /**
   * The shorter constructors chain down to this one, passing null attributes and 0 for unset style
   * values.
   */
  public AssetGridItemView(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true, the inflated children are added to this RelativeLayout, and the
    // returned view is this cell.
    View view = inflater.inflate(R.layout.view_asset_grid_item_kh, this, true);

    urlImageView = (UrlImageView) view.findViewById(R.id.url_image_view);
    assetTitle = (TextView) view.findViewById(R.id.asset_title);
    assetTitle.setTypeface(FontsManager.getBoldTypeface(context));

    addButton = (LinearLayout) view.findViewById(R.id.add_asset_button);
    TextView addText = (TextView) addButton.findViewById(R.id.add_text);
    addText.setTypeface(FontsManager.getExtraBoldTypeface(context));
  }

  public void setAsset(Asset asset, String creationName, String screenName, String parentName) {
    // Throws when the asset has no thumbnail, before any field changes. A null asset also fails
    // here.
    Preconditions.checkNotNull(asset.thumbnail);
    // Rebinding an equal asset returns early. The image is not reloaded, and the three name fields
    // are left as they were even if new names were passed.
    if (asset.equals(this.asset)) {
      return;
    }

    this.asset = asset;
    this.creationName = creationName;
    this.screenName = screenName;
    this.parentName = parentName;
    setupTitle();
    AssetManager.setupAddButton(addButton,
        getContext(), asset, creationName, screenName, parentName, screenName);
    urlImageView.displayUrlImage(asset.thumbnail.url, true);
  }

  private void setupTitle() {
    assetTitle.setText(asset.title);
  }

  /**
   * Rebuilds the button from the fields saved by setAsset, so it expects setAsset to have bound an
   * asset first.
   */
  public void refreshAddButton() {
    AssetManager.setupAddButton(addButton,
        getContext(), asset, creationName, screenName, parentName, screenName);
  }
}
