/*
 * Shows one creation's details: its title and description, a thumbnail that opens a video player,
 * and a grid of the creation's assets fetched over the network. The arguments bundle supplies the
 * creation name, a serialized video, text, thumbnail URL, background color and analytics names.
 * onAttach reads services and arguments, and onViewCreated binds the views and waits for the first
 * layout before sizing the grid. When the network connection callback fires, the adapter is
 * reloaded and a background task refetches the creation. Adapter callbacks then set the asset
 * count, grid span, grid width and visibility, and end the progress display.
 */
package com.google.android.libraries.kids.creative.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.context.CreativePreferenceManager;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.android.libraries.kids.creative.data.fetchers.ItemFetchers;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.android.libraries.kids.creative.ui.adapters.AssetAdapter;
import com.google.android.libraries.kids.creative.ui.adapters.FetcherAdapter;
import com.google.android.libraries.kids.creative.ui.app.CreativeFragment;
import com.google.android.libraries.kids.creative.ui.listeners.OnGalleryItemClickedListener;
import com.google.android.libraries.kids.creative.ui.player.ViewVideoActivity;
import com.google.android.libraries.kids.creative.ui.views.AssetGridItemView;
import com.google.android.libraries.kids.creative.ui.views.ThumbnailView;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Strings;
import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.CreationStats;
import com.google.creative.v1.nano.Video;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Acts as the asset adapter's listener, so loading, items, no-items and error events from the
 * fetch come back to this fragment.
 */
public final class CreationDetailsFragment extends CreativeFragment
    implements FetcherAdapter.AdapterListener {

  private static final String TAG = CreationDetailsFragment.class.getSimpleName();

  private CreativeApiClient creativeApiClient;
  private Executor executor;
  /**
   * Replaced with a new fetcher on every updateAdapter call.
   */
  private ItemFetcher<Asset> itemFetcher;

  private String creationName;
  /**
   * Stays null if the bundle bytes fail to parse, and loadVideo passes it to the player as it is.
   */
  private Video video;

  /**
   * Set only in ReloadCreationTask.onPostExecute, so it is null until the first reload completes
   * or after a failed one; asset clicks pass it on as it is.
   */
  private Creation creation;

  private OnGalleryItemClickedListener<Asset> clickListener;
  private AssetAdapter adapter;

  /**
   * The latest metadata reload, kept so onPause can cancel it and onNetworkConnectionEstablished
   * can avoid starting a second one.
   */
  private ReloadCreationTask reloadCreationTask;

  private View scrollContents;
  private View creationContents;
  private ThumbnailView thumbnailView;
  private TextView assetCount;
  private View assetsTabLabel;
  private View assetsTabContent;
  private RecyclerView recyclerView;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    CreativeContext app = CreativeContext.get(getContext());
    executor = app.getExecutor();
    creativeApiClient = app.getCreativeApiClient();

    // checkNotNull throws if the fragment was created without arguments; every setup step below
    // reads from this bundle.
    Bundle args = Preconditions.checkNotNull(getArguments());
    creationName = args.getString("CREATION_NAME");
    try {
      video = Video.parseFrom(args.getByteArray("VIDEO"));
    } catch (InvalidProtocolBufferNanoException e) {
      Log.e(TAG, "Error parsing video from bundle.");
      // video stays null here, and attaching continues after the error is reported.
      handleException(e);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_creation_details_kh, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Must be bound before loadCreation, because setupVideo and setupThumbnail both use this
    // field.
    thumbnailView = (ThumbnailView) getView().findViewById(R.id.thumbnail_view);

    loadCreation(view);

    scrollContents = getView().findViewById(R.id.scroll_contents);
    creationContents = getView().findViewById(R.id.creation_contents);
    assetsTabLabel = getView().findViewById(R.id.assets_tab_label);
    assetsTabContent = getView().findViewById(R.id.assets_tab_content);
    recyclerView = (RecyclerView) getView().findViewById(R.id.grid_view);
    recyclerView.setHasFixedSize(true);
    // Nested scrolling is off so the outer scroll container does the scrolling and the grid moves
    // with the page.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setItemViewCacheSize(20);
    recyclerView.setDrawingCacheEnabled(true);

    // The layout manager is set only after the first layout pass, because the column count needs
    // the measured width of creationContents.
    sizeAssetGridOnLayoutMeasure();
  }

  /**
   * Does nothing when no bound item view matches the name; the cast assumes the grid's adapter is
   * the AssetAdapter set by reloadAdapter.
   */
  public void resetAddButtons(String assetName) {
    AssetGridItemView view = ((AssetAdapter) recyclerView.getAdapter()).getViewForAssetName(
        assetName);
    if (view != null) {
      view.refreshAddButton();
    }
  }
  
  @Override
  protected String getAnalyticsName() {
    return getArguments().getString("ACTIVITY_NAME");
  }

  @Override
  protected String getAnalyticsParentName() {
    return getArguments().getString("PARENT_NAME");
  }

  @Override
  protected String getAnalyticsResourceName() {
    return getArguments().getString("RESOURCE_NAME");
  }

  @Override
  protected boolean needsNetworkToLoad() {
    return true;
  }

  private void sizeAssetGridOnLayoutMeasure() {
    ViewTreeObserver vto = scrollContents.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed straight away so the grid is configured only once, on the first layout.
        scrollContents.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getColumns(), GridLayoutManager.VERTICAL,
            false);
        recyclerView.setLayoutManager(layoutManager);
      }
    });
  }

  /**
   * setAdapter is called only when the instance differs, so later reloads keep the same adapter
   * and just swap its fetcher.
   */
  protected final void reloadAdapter() {
    TransitionManager.beginDelayedTransition((ViewGroup) getView().getRootView());
    FetcherAdapter<Asset> adapter = updateAdapter();
    if (recyclerView.getAdapter() != adapter) {
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * The adapter and click listener are built once, but a new fetcher is created on each call, so
   * every reload fetches the assets again.
   */
  protected final FetcherAdapter<Asset> updateAdapter() {
    Context context = getContext();
    // Only create the adapter if we don't already have one.
    if (adapter == null) {
      clickListener = new AssetClickListener();
      adapter = new AssetAdapter(context, clickListener, this, creationName, getAnalyticsName(), getAnalyticsParentName());
      executor = CreativeContext.get(context).getExecutor();
    }
    itemFetcher = ItemFetchers.getAssetItemFetcher(
        executor,
        creativeApiClient,
        creationName);

    adapter.setFetcher(itemFetcher);

    return adapter;
  }

  private int getColumns() {
    int width = creationContents.getMeasuredWidth();
    int sideMargin = getResources().getDimensionPixelSize(R.dimen.asset_side_margin);
    int iconWidth = getResources().getDimensionPixelSize(R.dimen.asset_icon_width);
    // Fits N icons when N*icon + (N-1)*margin <= width, which gives N = (width + margin) / (icon +
    // margin). For example, width 1000, margin 20 and icon 180 give 1020 / 200 = 5. An unmeasured
    // width of 0 gives 0, which max raises to 1.
    return Math.max(1, (width + sideMargin) / (sideMargin + iconWidth));
  }

  /**
   * Skipped entirely for a null view; the order only matters in that the thumbnail view is already
   * bound.
   */
  private void loadCreation(View view) {
    if (view != null) {
      setupBackButton(view);
      setupTheme(view);
      setupTitle(view);
      setupDescription(view);
      setupAssetsLabel(view);
      setupVideo(view);

      // The thumbnail from the arguments is shown at once; onPostExecute replaces it only when
      // this URL is null or empty.
      String thumbnailUrl = getArguments()
          .getString("THUMBNAIL_URL");
      setupThumbnail(thumbnailUrl);
    }
  }

  private void setupBackButton(View view) {
    ImageButton backButton = (ImageButton) view.findViewById(R.id.back_button);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().onBackPressed();
      }
    });
  }

  private void setupTheme(View view) {
    final String BACKGROUND_COLOR_EXTRA = "BACKGROUND_COLOR";
    // -1 is the default when the key is missing, and any stored value equal to -1 leaves the root
    // background unchanged.
    int backgroundColor = getArguments().getInt(BACKGROUND_COLOR_EXTRA, -1);
    if (backgroundColor != -1) {
      view.getRootView().setBackgroundColor(backgroundColor);
    }
  }

  private void setupTitle(View view) {
    TextView title = (TextView) view.findViewById(R.id.creation_title_label);
    title.setTypeface(FontsManager.getBoldTypeface(getContext()));
    title.setText(getArguments().getString("CREATION_TITLE"));
  }

  private void setupVideo(View view) {
    thumbnailView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadVideo();
      }
    });
  }

  private void setupDescription(View view) {
    TextView description = (TextView) view.findViewById(R.id.creation_description_label);
    description.setTypeface(FontsManager.getSemiBoldTypeface(getContext()));
    description.setText(getArguments().getString("CREATION_DESCRIPTION"));
  }

  private void setupAssetsLabel(View view) {
    TextView assetsLabel = (TextView) view.findViewById(R.id.assets_label);
    assetsLabel.setTypeface(FontsManager.getExtraBoldTypeface(getContext()));
    assetsLabel.setText(R.string.assets_label_text);

    TextView assetDescription = (TextView) view.findViewById(R.id.asset_description);
    assetDescription.setTypeface(FontsManager.getStandardTypeface(getContext()));


    // Kept in a field so updateAssetCount can set it later from the adapter callbacks.
    assetCount = (TextView) view.findViewById(R.id.asset_count);
    assetCount.setTypeface(FontsManager.getExtraBoldTypeface(getContext()));
  }

  private void setupThumbnail(String thumbnailUrl) {
    thumbnailView.displayUrlImage(thumbnailUrl, true);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The progress bar stays until endProgress runs, from an adapter callback or from the
    // empty-name path below.
    onProgressStart(getView().findViewById(R.id.progress_bar));
    runNetworkDependentTasks();
  }

  @Override
  protected void onNetworkConnectionEstablished() {
    // Without a creation name nothing is fetched; progress is ended so the screen still shows its
    // contents.
    if (!Strings.isNullOrEmpty(creationName)) {
      reloadAdapter();
      // Starts a reload only when none exists or the last one has finished or was cancelled by
      // onPause. A task that is still pending or running is left alone, so resumes never stack
      // concurrent loads.
      if (reloadCreationTask == null
          || reloadCreationTask.getStatus() == AsyncTask.Status.FINISHED
          || reloadCreationTask.isCancelled()) {
        reloadCreationTask = new ReloadCreationTask(creationName);
        reloadCreationTask.executeOnExecutor(executor);
      }
    } else {
      Log.w(TAG, "Null or empty creation.");
      endProgress();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (reloadCreationTask != null) {
      // Passing true interrupts the background thread. By AsyncTask's contract, a cancelled task
      // does not call onPostExecute, so creation is not updated by it.
      reloadCreationTask.cancel(true);
    }
  }

  @Override
  public void onAdapterError(Exception error) {
    // Callbacks can arrive after the view is gone, so view updates are guarded, but the error is
    // always passed to handleException.
    if (getView() != null) {
      endProgress();
      updateAssetCount(0);
    }

    handleException(error);
  }

  @Override
  public void onAdapterLoading() {
    // Nothing to do here.
  }

  @Override
  public void onAdapterHasItems() {
    if (getView() != null) {
      int itemCount = adapter.getItemCount();

      updateAssetCount(itemCount);
      // Sets the span and width for the item count before the section is made visible.
      updateGridLayout(itemCount);

      assetsTabLabel.setVisibility(View.VISIBLE);
      assetsTabContent.setVisibility(View.VISIBLE);

      CreativePreferenceManager prefs = CreativeContext.get(getContext()).getPreferences();
      // The tip is shown at most once: the preference is cleared as soon as it has been displayed.
      boolean shouldShowAssetTip = prefs.shouldShowAssetTip(getContext());
      if (shouldShowAssetTip) {
        View assetDescription = getView().findViewById(R.id.asset_description);
        assetDescription.setVisibility(View.VISIBLE);
        prefs.setShouldShowAssetTip(getContext(), false);
      }

      endProgress();
    }
  }

  @Override
  public void onAdapterHasNoItems() {
    if (getView() != null) {
      endProgress();

      assetsTabLabel.setVisibility(View.GONE);
      assetsTabContent.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the progress bar, then reveals the scroll contents with an animated transition and
   * reports that network loading finished.
   */
  private void endProgress() {
    onProgressEnd();

    TransitionManager.beginDelayedTransition((ViewGroup) scrollContents.getRootView());
    scrollContents.setVisibility(View.VISIBLE);

    onNetworkFinishedLoading();
  }

  private void loadVideo() {
    // Passes the parsed video and the three analytics names to the player activity.
    Intent intent = ViewVideoActivity.intentForViewingVideo(getContext(), video,
        getAnalyticsName(), getAnalyticsParentName(), getAnalyticsResourceName());
    startActivity(intent);
    Transitions.overridePendingTransition(getActivity());
  }

  private void updateAssetCount(int count) {
    assetCount.setText(Integer.toString(count));
  }

  /**
   * For example, with 5 fitting columns and 3 items, the span becomes 3 and the width is computed
   * for 3 columns; with 8 items, it is 5 and 5.
   */
  private void updateGridLayout(int itemCount) {
    if (recyclerView != null) {
      int columns = getColumns();
      // With fewer items than fitting columns, the span count drops to the item count, and the
      // width below is then computed for that many columns; otherwise it is the fitting columns.
      if (itemCount > 0) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Math.min(itemCount, columns), GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
      }

      updateRecyclerViewLayoutParams(Math.min(itemCount, columns));
    }
  }

  /**
   * Sizes the grid to fit exactly the given columns, so that a short row does not stretch across
   * the full width.
   */
  void updateRecyclerViewLayoutParams(int columns) {
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

    int width = creationContents.getMeasuredWidth();
    int decoratorWidth = getResources().getDimensionPixelSize(R.dimen.asset_side_margin);
    int decoratorWidthLarge = getResources().getDimensionPixelSize(R.dimen.asset_side_margin_large);
    int iconWidth = getResources().getDimensionPixelSize(R.dimen.asset_icon_width);
    // For example, with icon 180, large margin 40 and 3 columns, this is 540 + 80 = 620; with
    // regular margin 20 the next line gives 580. A measured width of 600 then selects 580.
    int theoreticalFullSizeWithLargeDecorators = (iconWidth * columns) + (decoratorWidthLarge * (columns - 1));
    int theoreticalFullSizeWithDecorators = (iconWidth * columns) + (decoratorWidth * (columns - 1));
    // Use the large margins when they fit, otherwise fall back to the regular ones.
    if (theoreticalFullSizeWithLargeDecorators <= width) {
      layoutParams.width = theoreticalFullSizeWithLargeDecorators;
    } else {
      layoutParams.width = theoreticalFullSizeWithDecorators;
    }
    recyclerView.setLayoutParams(layoutParams);
    recyclerView.invalidate();
  }

  /**
   * The hosting activity must implement this for asset clicks to open asset details.
   */
  public interface OnAssetItemClickedListener {
    void startAssetDetailsFragment(Asset asset, Creation creation);
  }

  /**
   * Casts the activity on each click; if it does not implement the interface, the
   * ClassCastException is logged and reported instead of crashing.
   */
  private final class AssetClickListener implements OnGalleryItemClickedListener<Asset> {
    @Override
    public final void onGalleryItemClicked(View clickedView, Asset item) {
      try {
        OnAssetItemClickedListener listener =
            (OnAssetItemClickedListener) getActivity();
        listener.startAssetDetailsFragment(item, creation);
      } catch (ClassCastException ex) {
        Log.e(TAG, "Activity does not implement OnAssetItemClickedListener", ex);
        handleException(ex);
      }
    }
  }

  /**
   * Reloads the creation's metadata.
   */
  private final class ReloadCreationTask extends AsyncTask<Void, Void, Creation> {
    /**
     * Captured at construction, so the task keeps fetching this name whatever happens to the
     * fragment's field later.
     */
    final String resourceName;

    ReloadCreationTask(String resourceName) {
      this.resourceName = resourceName;
    }

    @Override
    protected Creation doInBackground(Void... params) {
      Creation creation = null;
      try {
        creation = creativeApiClient.getCreation(resourceName);

        // With no thumbnail URL, the image is downloaded into a new temp file in the cache dir,
        // and its file URI replaces the URL. A creation without a thumbnail message is kept as it
        // is. Any exception here lands in the catch below.
        if (creation.thumbnail != null && Strings.isNullOrEmpty(creation.thumbnail.url)) {
          File cacheDir = getContext().getCacheDir();
          // createTempFile makes a uniquely named file in the cache directory, so repeated reloads
          // do not overwrite each other's thumbnails.
          File thumbnailFile = File.createTempFile("thumbnail", ".orbit", cacheDir);
          String fileName = thumbnailFile.getCanonicalPath();

          creativeApiClient.downloadThumbnail(creation, fileName);
          creation.thumbnail.url = thumbnailFile.toURI().toString();
        }
        // An empty stats message is filled in so that later code reading the creation does not
        // meet a null stats field.
        if (creation.stats == null) {
          creation.stats = new CreationStats();
        }
      } catch (Exception ex) {
        Log.e(TAG, "Error loading the creation", ex);
        // Any failure, including the thumbnail download, yields a null result, which onPostExecute
        // then stores.
        handleNetworkException(ex);
        creation = null;
      }

      return creation;
    }

    @Override
    protected void onPostExecute(final Creation result) {
      // Overwrites any earlier creation, even with null, so asset clicks use only the latest
      // reload result.
      creation = result;
      String thumbnailUrl = getArguments()
          .getString("THUMBNAIL_URL");
      // The downloaded or fetched thumbnail is used only when the arguments gave no URL, so a
      // thumbnail already on screen is not reloaded.
      if (Strings.isNullOrEmpty(thumbnailUrl) && creation != null
          && creation.thumbnail != null && !Strings.isNullOrEmpty(creation.thumbnail.url)) {
        setupThumbnail(creation.thumbnail.url);
      }
    }
  }
}
