/*
 * Shows one asset as an overlay, with its title, its thumbnail and an add button, over a dulled
 * background that acts as back when tapped. The asset arrives as serialized protobuf bytes under
 * ASSET_KEY. CreationDetailsActivity.startAssetDetailsFragment writes those bytes along with the
 * owning creation's name. onAttach decodes the asset before any view is built. onViewCreated then
 * fills the views from it and hands the add button to AssetManager together with the creation name
 * and analytics names.
 */
package com.google.android.libraries.kids.creative.ui.details;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.android.libraries.kids.creative.ui.app.CreativeFragment;
import com.google.android.libraries.kids.creative.ui.views.ThumbnailView;
import com.google.android.libraries.kids.creative.ui.widgets.AssetManager;
import com.google.creative.v1.nano.Asset;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

/**
 * Shows details for an asset.
 */
public final class AssetDetailsFragment extends CreativeFragment {

  private static final String TAG = AssetDetailsFragment.class.getSimpleName();
  /**
   * Set in onAttach and read by every view setup method and by getAnalyticsResourceName, so it
   * must be decoded before onViewCreated runs.
   */
  private Asset asset;

  private TextView assetTitle;
  private View exitBackground;
  private ThumbnailView assetThumbnail;
  private LinearLayout addButton;

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    Bundle args = Preconditions.checkNotNull(getArguments());
    byte[] assetByteArray = args.getByteArray("ASSET_KEY");
    try {
      // Unlike in CollectionFragment, the bytes are required here; the hosting activity writes
      // ASSET_KEY every time it creates this fragment.
      asset = Asset.parseFrom(assetByteArray);
    } catch (InvalidProtocolBufferNanoException e) {
      Log.e(TAG, "Error parsing asset from bundle");
      handleException(e);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_asset_details_kh, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    addButton = (LinearLayout) view.findViewById(R.id.add_asset_button);
    super.onViewCreated(view, savedInstanceState);
    setupTitle(view);
    setupExitBackground(view);
    setupThumbnail(view);
    // The creation name from CREATION_NAME_KEY ties the add action to the creation whose details
    // sit beneath this overlay.
    AssetManager.setupAddButton(
        addButton, getContext(), asset, getCreationName(),
        getAnalyticsName(), getAnalyticsParentName(), "Asset");
  }

  @Override
  protected String getAnalyticsName() {
    return "Asset";
  }

  @Override
  protected String getAnalyticsParentName() {
    Bundle args = getArguments();
    // CreationDetailsActivity builds this fragment's arguments without PARENT_KEY, so when the
    // fragment is started from there this returns null.
    return args.getString("PARENT_KEY");
  }

  @Override
  protected String getAnalyticsResourceName() {
    return asset.name;
  }

  private String getCreationName() {
    Bundle args = getArguments();
    return args.getString("CREATION_NAME_KEY");
  }

  private void setupTitle(View view) {
    assetTitle = (TextView) view.findViewById(R.id.asset_title);
    assetTitle.setText(asset.title);
    assetTitle.setTypeface(FontsManager.getExtraBoldTypeface(getContext()));
  }

  private void setupExitBackground(View view) {
    exitBackground = view.findViewById(R.id.dulled_out_background);
    exitBackground.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Routes a tap outside the card through the activity's back handling. In
        // CreationDetailsActivity that pops this fragment off the back stack and clears the guard
        // against duplicate overlays.
        getActivity().onBackPressed();
      }
    });
  }

  private void setupThumbnail(View view) {
    assetThumbnail = (ThumbnailView) view.findViewById(R.id.asset_thumbnail);
    // asset.thumbnail is dereferenced without a check, so the asset must carry a thumbnail.
    assetThumbnail.displayUrlImage(asset.thumbnail.url, /* animate= */ false);
  }
}
