/*
 * Lists creations in a grid. They are fetched from one gallery when the arguments carry serialized
 * gallery bytes, and from the public fetcher otherwise. onAttach decodes the arguments into the
 * gallery and title fields before the header exists. onHeaderCreated then sets the toolbar text
 * and starts the network work, and a regained connection reloads the adapter. getItemFetcher and
 * the analytics resource name both branch on whether gallery was set.
 */
package com.google.android.libraries.kids.creative.ui.collections;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.android.libraries.kids.creative.data.fetchers.ItemFetchers;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.android.libraries.kids.creative.ui.app.CreationGridFragment;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.Gallery;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.concurrent.Executor;

/**
 * Shows creations within a Creative Gallery, or all public creations if no gallery is given.
 */
public final class CollectionFragment extends CreationGridFragment {

  /** Gallery for this fragment. */
  private Gallery gallery;
  /** Title for this fragment. */
  private String title;
  
  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    Bundle args = Preconditions.checkNotNull(getArguments());
    
    // Get the gallery from the bundle.
    byte[] galleryBytes = args.getByteArray("GALLERY_KEY");
    // Absent bytes are the all-items case and leave gallery null. Bytes that fail to parse go to
    // handleException and also leave gallery null, because parseFrom throws before the assignment.
    if (galleryBytes != null) {
      try {
        gallery = Gallery.parseFrom(galleryBytes);
      } catch (InvalidProtocolBufferNanoException e) {
        handleException(e);
      }
    }
    title = args.getString("TITLE_KEY");
  }

  @Override
  protected void onHeaderCreated(View view, Bundle savedInstanceState) {
    super.onHeaderCreated(view, savedInstanceState);
    setupToolbar();
    // Runs after setupToolbar, so the title read in onAttach is already on screen when network
    // work begins.
    runNetworkDependentTasks();
  }

  /** Reloads the list when network connection is established. */
  @Override
  protected void onNetworkConnectionEstablished() {
    reloadAdapter();
  }

  private void setupToolbar() {
    // The toolbar lives in the hosting activity's layout rather than in this fragment's view,
    // hence the lookup through the root view.
    TextView toolbarTitleTextView =
        (TextView) getView().getRootView().findViewById(R.id.toolbar_title);
    toolbarTitleTextView.setText(title);
    toolbarTitleTextView.setTypeface(FontsManager.getExtraBoldTypeface(getContext()));
  }

  @Override
  protected ItemFetcher<Creation> getItemFetcher(Executor executor, CreativeApiClient apiClient) {
    // The choice follows gallery as decoded in onAttach. For example, an intent from
    // createIntentForAllItems carries no gallery bytes and gets the public fetcher.
    return gallery != null
        ? ItemFetchers.getGalleryItemFetcher(executor, apiClient, gallery)
        : ItemFetchers.getPublicItemFetcher(executor, apiClient);
  }

  @Override
  protected String getAnalyticsName() {
    return "Topic";
  }

  @Override
  protected String getAnalyticsParentName() {
    Bundle args = getArguments();
    // Neither CollectionActivity factory writes PARENT_KEY, so for intents built there this
    // returns null.
    return args.getString("PARENT_KEY");
  }

  @Override
  protected String getAnalyticsResourceName() {
    // Null in the all-items case, since no gallery was decoded.
    return gallery != null ? gallery.name : null;
  }
}
