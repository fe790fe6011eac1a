/*
 * Lays out a toolbar, an optional header and a RecyclerView grid, and keeps a delayed progress bar
 * up until the adapter finishes loading. onCreateView inflates the layout and asks subclasses for
 * a header. onViewCreated then starts the progress delay, wires the back button, configures the
 * grid and hands the header to onHeaderCreated. The column count is set only after the first
 * global layout pass, when a measured width exists. Adapter callbacks drive a main-thread counter:
 * loading increments it, having items or no items decrements it, and reaching zero hides the
 * progress bar and shows the grid.
 */
package com.google.android.libraries.kids.creative.ui.app;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Verify;
import com.google.android.libraries.kids.creative.ui.adapters.FetcherAdapter;

/**
 * Creative base fragment that shows a grid toolbar and list of items.
 */
public abstract class GridFragment extends CreativeFragment
    implements FetcherAdapter.AdapterListener {

  private static final String TAG = GridFragment.class.getSimpleName();

  private GridLayoutManager layoutManager;
  private RecyclerView recyclerView;
  private Toolbar toolbar;
  private int progressCount;
  private View header;
  private View progressBar;

  protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> updateAdapter();

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_grid_kh, container, false);

    FrameLayout headerFrame = (FrameLayout) view.findViewById(R.id.header_frame);
    // The header frame is passed as the parent, and the returned view is kept for onHeaderCreated.
    // The default implementation returns null, so header stays null unless a subclass overrides
    // it.
    header = onCreateHeader(inflater, headerFrame, savedInstanceState);

    return view;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    progressBar = view.findViewById(R.id.progress_bar);
    // The bar only appears after the delay set in CreativeFragment, and endProgress cancels it if
    // loading finishes first.
    onProgressStart(progressBar);

    setupToolbar(view);
    setupRecyclerView(view);
    onHeaderCreated(header, savedInstanceState);
  }

  private void setupToolbar(View view) {
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    setupBackButton(toolbar);

    // Clear the toolbar's padding and content insets.
    toolbar.setPadding(0, 0, 0, 0);
    toolbar.setContentInsetsAbsolute(0, 0);
  }

  private void setupBackButton(View view) {
    ((ImageButton) view.findViewById(R.id.back_button))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            getActivity().onBackPressed();
          }
        });
  }

  private void setupRecyclerView(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.grid_view);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemViewCacheSize(20);
    recyclerView.setDrawingCacheEnabled(true);
    setupRecyclerViewLayoutManager();
  }

  private void setupRecyclerViewLayoutManager() {
    // When this runs from onViewCreated the view is not yet measured, so building the grid waits
    // for the first layout pass.
    getView().getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Only run once, after the view has been measured
            getView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

            // grid view
            layoutManager = new GridLayoutManager(getContext(),
                Math.max(1, calculateMaxColumnNumber()));
            recyclerView.setLayoutManager(layoutManager);

            // header view
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
              @Override
              public int getSpanSize(int position) {
                // Full-width positions take every column, so in a 4-column grid such an item spans
                // 4 and all others span 1.
                return isPositionFullWidth(position) ? layoutManager.getSpanCount() : 1;
              }
            });
          }
        });
  }

  /**
   * Each card is counted as its width plus one gap, after one leading gap is taken off the total.
   * For example, a width of 1080, a gap of 16 and a card width of 200 give (1080 - 16) / 216 = 4.
   * A narrow view can give 0 or less, which the caller raises to 1.
   */
  private int calculateMaxColumnNumber() {
    int totalSpaceAvailable = getView().getMeasuredWidth();
    int spaceBetweenCards =
        getResources().getDimensionPixelSize(R.dimen.creation_card_text_inset);
    int cardSpace =
        (totalSpaceAvailable - spaceBetweenCards)
            / (spaceBetweenCards + getResources().getDimensionPixelSize(
            R.dimen.gallery_card_width));
    return cardSpace;
  }

  /**
   * Returns a view that will be added above the main grid area.
   * This will be added even if otherwise there are no items shown.
   */
  protected View onCreateHeader(LayoutInflater inflater, ViewGroup header,
      Bundle savedInstanceState) {
    return null;
  }

  protected void onHeaderCreated(View header, Bundle savedInstanceState) {
  }

  /**
   * The error path hides the bar through handleException but leaves progressCount unchanged, so
   * the grid is not made visible here.
   */
  @Override
  public final void onAdapterError(Exception exc) {
    handleNetworkException(exc);
  }

  @Override
  public final void onAdapterLoading() {
    startProgress();
  }

  @Override
  public final void onAdapterHasItems() {
    endProgress();
  }

  @Override
  public final void onAdapterHasNoItems() {
    endProgress();
  }

  protected final void startProgress() {
    // The counter has no synchronization, so it is only ever touched on the main thread.
    Verify.verify(Thread.currentThread() == Looper.getMainLooper().getThread());
    progressCount++;
  }

  protected final void endProgress() {
    Verify.verify(Thread.currentThread() == Looper.getMainLooper().getThread());
    // An end without a matching start fails this check instead of letting the count go negative.
    Verify.verify(progressCount > 0);
    progressCount--;
    // With two loads started the count is 2. The first end leaves the bar up, and the second hides
    // it and fades the grid in.
    if (progressCount == 0) {
      onProgressEnd();
      TransitionManager.beginDelayedTransition((ViewGroup) recyclerView.getRootView());
      recyclerView.setVisibility(View.VISIBLE);
    }
  }

  protected final Toolbar getToolbar() {
    return toolbar;
  }

  protected final void reloadAdapter() {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = updateAdapter();
    // setAdapter is called only when the instance changes. CreationGridFragment returns the same
    // adapter every time, so a reload there just swaps the fetcher.
    if (recyclerView.getAdapter() != adapter) {
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Returns true to make this item full width.
   * By default we use a single span size.
   */
  protected boolean isPositionFullWidth(int position) {
    // Subclasses override this, for example to stretch a header row across all columns.
    return false;
  }
}
