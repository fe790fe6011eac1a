/*
 * Builds the home gallery screen from two network loads: a horizontal row of hero challenges and a
 * vertical list of gallery topics, both started once the base fragment reports a network
 * connection. Topics are listed on a background AsyncTask through creativeApiClient. Each topic
 * then becomes a GalleryTopicView with its own item fetcher. A main-thread counter, progressCount,
 * tracks pending loads: the challenge row, the topic task and each topic view raise it, and the
 * adapter callbacks on this fragment and the task's completion lower it. When the counter reaches
 * zero, progress ends and the content is revealed.
 */
package com.google.android.libraries.kids.creative.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.common.base.Verify;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.data.fetchers.ItemFetchers;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.android.libraries.kids.creative.ui.adapters.FetcherAdapter;
import com.google.android.libraries.kids.creative.ui.adapters.GalleryAdapter;
import com.google.android.libraries.kids.creative.ui.app.CreativeFragment;
import com.google.android.libraries.kids.creative.ui.collections.CollectionActivity;
import com.google.android.libraries.kids.creative.ui.listeners.ChallengeGalleryClickListener;
import com.google.android.libraries.kids.creative.ui.listeners.CreationDetailsClickListener;
import com.google.android.libraries.kids.creative.ui.views.GalleryTopicView;
import com.google.android.libraries.kids.creative.ui.widgets.GalleryTopic;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.Gallery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Shows a set of items fetched from the network.
 */
public final class GalleryFragment extends CreativeFragment implements FetcherAdapter.AdapterListener {
  private static final String TAG = GalleryFragment.class.getSimpleName();

  /**
   * Created in onViewCreated and shared by every topic view for clicks on individual creations.
   */
  private CreationDetailsClickListener clickListener;

  private LinearLayout mainContent;
  private RecyclerView challengeRecyclerView;

  private ImageButton homeButton;
  private TextView toolbarTitle;
  private Toolbar toolbar;

  private View progressBar;
  /**
   * Pending loads. It is changed only on the main thread, and content is shown when it drops back
   * to zero.
   */
  private int progressCount;

  private CreativeApiClient creativeApiClient;
  private Executor executor;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_gallery_kh, container, false);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    clickListener = new CreationDetailsClickListener(getActivity(), getAnalyticsName());

    mainContent = (LinearLayout) view.findViewById(R.id.main_layout);
    challengeRecyclerView = (RecyclerView) view.findViewById(R.id.challenge_galleries);

    progressBar = view.findViewById(R.id.progress_bar);
    // Progress starts before any load begins; the matching onProgressEnd comes from endProgress.
    onProgressStart(progressBar);

    setupToolbar(view);
    // Must run before runNetworkDependentTasks, because both loads use executor and
    // creativeApiClient.
    setupContext();
    setupDebugging();

    // Loading itself starts later, in onNetworkConnectionEstablished.
    runNetworkDependentTasks();
  }

  @Override
  protected void onNetworkConnectionEstablished() {
    addChallengeGalleries();
    loadTopics();
  }

  @Override
  protected String getAnalyticsName() {
    return "Home";
  }

  @Override
  protected boolean needsNetworkToLoad() {
    return true;
  }

  private void setupContext() {
    CreativeContext context = CreativeContext.get(getContext());
    executor = context.getExecutor();
    creativeApiClient = context.getCreativeApiClient();
  }

  private void setupDebugging() {
    if (CreativeContext.get(getContext()).allowDebuggingFeatures()) {
      // Only when debugging features are allowed does a long press on the toolbar open the
      // debugging activity. If that class cannot be found, the press is ignored. Returning false
      // leaves the long click unconsumed.
      toolbar.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          try {
            Intent debugIntent = new Intent(getActivity(),
                CreativeContext.get(getContext()).getDebuggingActivityClass());
            startActivity(debugIntent);
          } catch (ClassNotFoundException e) {
            // Ignore
          }
          return false;
        }
      });
    }
  }

  private void setupToolbar(final View view) {
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);

    setupToolbarTitle(view);
    setupToolbarHomeButton(view);

    // Zero padding and insets let the custom title and home button reach the toolbar edges.
    toolbar.setPadding(0, 0, 0, 0);
    toolbar.setContentInsetsAbsolute(0, 0);
  }

  private void setupToolbarTitle(final View view) {
    toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
    toolbarTitle.setText(R.string.gallery_title);
    toolbarTitle.setTypeface(FontsManager.getExtraBoldTypeface(getContext()));
    toolbarTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the title scrolls the whole screen back to the top.
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        scrollView.fullScroll(View.FOCUS_UP);
      }
    });
  }

  private void setupToolbarHomeButton(View v) {
    homeButton = (ImageButton) v.findViewById(R.id.home_button);
    homeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            getActivity().onBackPressed();
          }
        });
  }

  private void addChallengeGalleries() {
    challengeRecyclerView.setHasFixedSize(true);
    // A cache size of zero means views scrolled off the horizontal row are not kept aside for
    // quick reuse.
    challengeRecyclerView.setItemViewCacheSize(0);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false);
    challengeRecyclerView.setLayoutManager(layoutManager);

    ChallengeGalleryClickListener clickListener =
        new ChallengeGalleryClickListener(getActivity(), getAnalyticsName());
    GalleryAdapter galleryAdapter = new GalleryAdapter(getContext(), clickListener, this);
    // The adapter reports its loading state back to this fragment through the AdapterListener
    // callbacks.
    galleryAdapter.setFetcher(ItemFetchers.getHeroChallengeItemFetcher(executor, creativeApiClient));
    challengeRecyclerView.setAdapter(galleryAdapter);

    // Scroll the RecyclerView to start in the middle of the heroes
    layoutManager.scrollToPositionWithOffset(
        galleryAdapter.getItemCount() / 2, calculateChallengeGalleryOffset());

    // One progress unit for the challenge row, released by onAdapterHasItems or
    // onAdapterHasNoItems.
    startProgress();
  }

  /**
   * Gets an appropriate starting offset for a challenge gallery.
   */
  private int calculateChallengeGalleryOffset() {
    float cardWidth = getResources().getDimensionPixelSize(R.dimen.challenge_gallery_card_width);
    float screenWidth = getResources().getDisplayMetrics().widthPixels;
    // The left gap that centres one card. For example, with a 1080 px screen and a 600 px card,
    // (1080 - 600) / 2 = 240.
    float offset = (screenWidth - cardWidth) / 2;
    return Math.round(offset);
  }

  protected void loadTopics() {
    // Uses AsyncTask's own executor, not the executor from CreativeContext.
    new LoadTopicsTask().execute();
  }

  /**
   * Runs on the background thread from doInBackground. On an IOException the error is handed to
   * handleNetworkException and an empty list is returned, so no topics are shown.
   */
  private List<GalleryTopic<Creation>> getFetcherList() {
    List<GalleryTopic<Creation>> fetchers = new ArrayList<>();

    List<Gallery> galleries;
    try {
      galleries = creativeApiClient.listHomeGalleries().getElements();
    } catch (IOException e) {
      handleNetworkException(e);
      galleries = null;
    }

    if (galleries != null) {
      // One topic per gallery, in the order returned, each with an item fetcher bound to that
      // gallery.
      for (Gallery gallery : galleries) {
        GalleryTopic<Creation> topic = GalleryTopic.create(gallery.title,
            ItemFetchers.getGalleryItemFetcher(executor, creativeApiClient, gallery), gallery);
        fetchers.add(topic);
      }
    }

    return fetchers;
  }

  private void addGalleryTopic(Context context, final GalleryTopic<Creation> galleryTopic) {
    GalleryTopicView galleryTopicView = new GalleryTopicView(context);
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    galleryTopicView.setLayoutParams(layoutParams);
    View.OnClickListener headerClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onHeaderClicked(galleryTopic);
      }
    };
    // Passing this fragment as the adapter listener makes the topic's loading state count toward
    // progressCount.
    galleryTopicView.setGalleryTopic(galleryTopic, this, clickListener, headerClickListener);
    mainContent.addView(galleryTopicView);
    // One unit per topic view, balanced by that topic adapter's has-items or no-items callback.
    startProgress();
  }

  @Override
  public void onResume() {
    // Re-read on every resume, so later calls use the client CreativeContext holds now.
    creativeApiClient = CreativeContext.get(getContext()).getCreativeApiClient();
    super.onResume();
  }

  private void onHeaderClicked(GalleryTopic<Creation> topic) {
    Gallery gallery = topic.getGallery();
    // A topic backed by a gallery opens that gallery; a topic without one opens all items under
    // the topic's title.
    Intent intent = gallery != null
        ? CollectionActivity.createIntentForGallery(getContext(), gallery)
        : CollectionActivity.createIntentForAllItems(getContext(), topic.getTitle());
    startActivity(intent);
    Transitions.overridePendingTransition(getActivity());
  }

  @Override
  public void onAdapterError(Exception e) {
    // Errors go to the base class's network handling and release no progress unit.
    handleNetworkException(e);
  }

  @Override
  public void onAdapterLoading() {
    // Nothing to do.
  }

  @Override
  public void onAdapterHasItems() {
    endProgress();
  }

  @Override
  public void onAdapterHasNoItems() {
    endProgress();
  }

  private final class LoadTopicsTask extends AsyncTask<Void, Void, List<GalleryTopic<Creation>>> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      startProgress();
    }

    @Override
    protected List<GalleryTopic<Creation>> doInBackground(Void... params) {
      return getFetcherList();
    }

    @Override
    protected void onPostExecute(List<GalleryTopic<Creation>> fetchers) {
      super.onPostExecute(fetchers);

      Context context = getContext();
      // The fragment may have been detached while the task ran. In that case no views are touched
      // and this task's progress unit is not released.
      if (context == null) {
        Log.w(TAG, "Found null context before LoadTopicsTask completed. "
            + "Not attempting to show topics.");
        return;
      }

      // Clears earlier topic views so that a repeated load does not duplicate them.
      mainContent.removeAllViews();
      for (GalleryTopic<Creation> topic : fetchers) {
        addGalleryTopic(context, topic);
      }
      // Topic views were already counted, so content stays hidden until their adapters report.
      // Example: with the challenge row, this task and 3 topics, the count reaches 5; after this
      // call it is 4, and four adapter callbacks remain.
      endProgress();
    }
  }

  protected final void startProgress() {
    // progressCount is not synchronized, so both increments and decrements are checked to run on
    // the main thread.
    Verify.verify(Thread.currentThread() == Looper.getMainLooper().getThread());
    progressCount++;
  }

  protected final void endProgress() {
    Verify.verify(Thread.currentThread() == Looper.getMainLooper().getThread());
    // An unbalanced extra call fails verification instead of letting the counter go negative.
    Verify.verify(progressCount > 0);

    progressCount--;
    if (progressCount == 0) {
      onProgressEnd();
      showContent();
    }
  }

  private void showContent() {
    // The root is passed so the visibility changes below animate across the whole screen.
    TransitionManager.beginDelayedTransition((ViewGroup) mainContent.getRootView());
    challengeRecyclerView.setVisibility(View.VISIBLE);
    mainContent.setVisibility(View.VISIBLE);

    // Tells the base class that network loading has finished.
    onNetworkFinishedLoading();
  }
}
