/*
 * Walks through the gallery as the game opens it: setUp starts a new process with the test server,
 * has UnityHost initialize the adapter and show the gallery, and waits until the home layout is
 * visible. Each test then clicks through home topics, challenge cards, collections and creation
 * details. Each next activity is built from the intent the previous one started, since Robolectric
 * only records those starts. Looping.waitUntil covers every step whose data comes from background
 * loads, and UnityHost's recorded messages and results show what the game received.
 */
package com.google.android.libraries.kids.creative.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.testing.Looping;
import com.google.android.libraries.kids.creative.testing.TestHost;
import com.google.android.libraries.kids.creative.testing.UnityHost;
import com.google.android.libraries.kids.creative.ui.collections.CollectionActivity;
import com.google.android.libraries.kids.creative.ui.details.CreationDetailsActivity;
import com.google.android.libraries.kids.creative.ui.details.CreationDetailsFragment;
import com.google.android.libraries.kids.creative.ui.views.GalleryTopicView;
import com.google.kids.creative.unity.nano.AddAssetResponse;
import com.google.kids.creative.unity.nano.AnalyticsMessageResponse;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game's path through the gallery screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {
  private UnityHost unity;
  private ActivityController<GalleryActivity> gallery;

  @Before
  public void setUp() throws Exception {
    TestHost.newProcessWithServer();
    unity = new UnityHost();
    unity.initialize("test-key", "");
    gallery = unity.showGallery();
    // Home stays hidden until its galleries load, so no test can find the topic views before this
    // point.
    Looping.waitUntil(() -> find(gallery.get(), R.id.main_layout).getVisibility() == View.VISIBLE);
  }

  @Test
  public void homeShowsHeroesAndTopicsOfAtMostEightCreations() throws Exception {
    ViewGroup topics = find(gallery.get(), R.id.main_layout);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < topics.getChildCount(); i++) {
      titles.add(((TextView) topics.getChildAt(i).findViewById(R.id.title)).getText().toString());
    }
    // The Robots topic lists 8 cards although its collection holds 50 creations, so home caps a
    // topic at eight; Animals shows 6, under the cap.
    assertEquals(List.of("Animals", "Robots", "Space"), titles);
    assertEquals(6, topicList(0).getAdapter().getItemCount());
    assertEquals(8, topicList(1).getAdapter().getItemCount());
    assertTrue(((RecyclerView) find(gallery.get(), R.id.challenge_galleries)).getChildCount() > 0);

    List<String> analytics = new ArrayList<>();
    // Drains every analytics result queued since the adapter started.
    for (AnalyticsMessageResponse response :
        unity.results(UnityHost.ANALYTICS_KEY, AnalyticsMessageResponse::new)) {
      analytics.add(response.key);
    }
    assertTrue(analytics.toString(), analytics.contains("Client-Session-Started"));
    assertTrue(analytics.toString(), analytics.contains("Client-Home-View"));
  }

  @Test
  public void homeButtonLeavesTheGalleryAndTellsUnity() {
    gallery.windowFocusChanged(true);
    find(gallery.get(), R.id.home_button).performClick();
    // Lets the click's delayed work run; the gallery then starts an intent marked EXIT_LIBRARY.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    Intent back = shadowOf(gallery.get()).getNextStartedActivity();
    assertTrue(back.getBooleanExtra("EXIT_LIBRARY", false));
    // Delivering that intent to the running gallery makes it finish with RESULT_OK.
    gallery.newIntent(back);

    assertTrue(gallery.get().isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(gallery.get()).getResultCode());

    // The system hands the result back under the adapter's request code.
    shadowOf(unity.adapter).callOnActivityResult(
        unity.galleryRequest.requestCode, Activity.RESULT_OK, null);
    // The adapter turns that result into the exit callback the game registered.
    assertTrue(unity.messages.contains("OnExit:" + UnityHost.EXIT_KEY));
  }

  @Test
  public void topicHeaderOpensItsCollectionWhichPagesOnScroll() {
    topicView(1).findViewById(R.id.title).performClick();
    Intent intent = shadowOf(gallery.get()).getNextStartedActivity();
    assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());

    CollectionActivity collection =
        Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
    RecyclerView grid = find(collection, R.id.grid_view);
    // The first page of the collection holds 50 creations.
    Looping.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 50);
    assertEquals("Robots", ((TextView) find(collection, R.id.toolbar_title)).getText().toString());

    // Position 45 is past three quarters of 50 (37.5), which brings the next page of 5.
    grid.scrollToPosition(45);
    Looping.waitUntil(() -> grid.getAdapter().getItemCount() == 55);
  }

  @Test
  public void creationCardOpensDetailsWithAssetsAndATipShownOnce() throws Exception {
    CreationDetailsActivity details = openDetails(clickFirstCard(topicList(0)));

    assertEquals("Cat", text(details, R.id.creation_title_label));
    assertEquals("A cat that chases a ball of yarn", text(details, R.id.creation_description_label));
    // The count label shows all four of the creation's assets, while the grid shows fewer.
    assertEquals("4", text(details, R.id.asset_count));
    RecyclerView assets = find(details, R.id.grid_view);
    // Paw and Whiskers have no thumbnail, so the grid drops both.
    Looping.waitUntil(() -> assets.getAdapter().getItemCount() == 2);
    assertEquals(View.VISIBLE, find(details, R.id.asset_description).getVisibility());

    // Opening the same creation again leaves the asset tip hidden, so it shows only on the first
    // visit.
    CreationDetailsActivity again = openDetails(details.getIntent());
    assertEquals(View.GONE, find(again, R.id.asset_description).getVisibility());
  }

  @Test
  public void detailsPausedBeforeTheCreationLoadsLoadItOnResume() throws Exception {
    Intent intent = clickFirstCard(topicList(0));
    // Holds the loads, so the pause and resume both happen before the creation arrives.
    List<Runnable> background = TestHost.queueBackgroundWork(TestHost.application());
    ActivityController<CreationDetailsActivity> details =
        Robolectric.buildActivity(CreationDetailsActivity.class, intent).setup();

    details.pause().resume();
    // The size is read on each pass, so work that a running task queues also runs; a for-each over
    // this list would fail when tasks are added during it.
    for (int i = 0; i < background.size(); i++) {
      background.get(i).run();
    }
    Looping.waitUntil(() -> creationLoaded(details.get()));
  }

  @Test
  public void challengeCardOpensItsDetailsInItsColourWithTheSeedsAssets() throws Exception {
    RecyclerView heroes = find(gallery.get(), R.id.challenge_galleries);
    View castle = null;
    for (int i = 0; i < heroes.getChildCount(); i++) {
      // Keeps the last on-screen child at an even adapter position, which is the castle challenge
      // here.
      if (heroes.getChildAdapterPosition(heroes.getChildAt(i)) % 2 == 0) {
        castle = heroes.getChildAt(i);
      }
    }
    castle.performClick();
    CreationDetailsActivity details =
        openDetails(shadowOf(gallery.get()).getNextStartedActivity());

    assertEquals("Build a Castle", text(details, R.id.creation_title_label));
    // The details window takes the challenge's colour as its background.
    assertEquals(android.graphics.Color.rgb(245, 158, 66),
        ((ColorDrawable) details.getWindow().getDecorView().getBackground()).getColor());
    assertEquals("4", text(details, R.id.asset_count));
    RecyclerView assets = find(details, R.id.grid_view);
    // The grid shows three of the four counted assets.
    Looping.waitUntil(() -> assets.getAdapter().getItemCount() == 3);
  }

  @Test
  public void addingAnAssetReachesUnityAndStaysAdded() throws Exception {
    Intent intent = clickFirstCard(topicList(0));
    CreationDetailsActivity details = openDetails(intent);
    RecyclerView assets = find(details, R.id.grid_view);
    // Also waits for the creation itself, since an asset opens only after creationLoaded holds.
    Looping.waitUntil(() -> assets.getChildCount() == 2 && creationLoaded(details));

    assets.getChildAt(0).performClick();
    // Runs the posted work that shows the asset dialog.
    shadowOf(Looper.getMainLooper()).idle();
    View dialog = find(details, R.id.asset_details_fragment);
    TextView addText = dialog.findViewById(R.id.add_text);
    assertEquals("Add", addText.getText().toString());
    dialog.findViewById(R.id.add_asset_button).performClick();
    // The label turns to Added once the add has gone through off the main thread.
    Looping.waitUntil(() -> addText.getText().toString().equals("Added"));

    assertTrue(unity.messages.contains("OnAddAsset:" + UnityHost.ADD_ASSET_KEY));
    List<AddAssetResponse> added =
        unity.results(UnityHost.ADD_ASSET_KEY, AddAssetResponse::new);
    // The added asset belongs to the first card's creation.
    assertEquals("creations/cat/assets/ear", added.get(0).asset.name);

    CreationDetailsActivity again = openDetails(intent);
    RecyclerView assetsAgain = find(again, R.id.grid_view);
    Looping.waitUntil(() -> assetsAgain.getChildCount() == 2);
    // After reopening, the first asset keeps its Added label and the second still offers Add.
    assertEquals("Added", ((TextView) assetsAgain.getChildAt(0).findViewById(R.id.add_text))
        .getText().toString());
    assertEquals("Add", ((TextView) assetsAgain.getChildAt(1).findViewById(R.id.add_text))
        .getText().toString());
  }

  private GalleryTopicView topicView(int index) {
    return (GalleryTopicView) ((ViewGroup) find(gallery.get(), R.id.main_layout)).getChildAt(index);
  }

  private RecyclerView topicList(int index) {
    RecyclerView list = topicView(index).findViewById(R.id.topic_list_view);
    // Cards load in the background and callers click the first child, so this waits until one
    // exists.
    Looping.waitUntil(() -> list.getChildCount() > 0);
    return list;
  }

  private Intent clickFirstCard(RecyclerView list) {
    list.getChildAt(0).performClick();
    // The card click only records the start; the returned intent is what the test builds next.
    return shadowOf(gallery.get()).getNextStartedActivity();
  }

  private static CreationDetailsActivity openDetails(Intent intent) {
    CreationDetailsActivity details =
        Robolectric.buildActivity(CreationDetailsActivity.class, intent).setup().get();
    // scroll_contents becomes visible once the details have loaded.
    Looping.waitUntil(
        () -> find(details, R.id.scroll_contents).getVisibility() == View.VISIBLE);
    return details;
  }

  /** Assets can be opened once the creation itself has been reloaded. */
  private static boolean creationLoaded(CreationDetailsActivity details) {
    try {
      // Reads the fragment's private creation field; a non-null value means the creation has
      // loaded.
      Field creation = CreationDetailsFragment.class.getDeclaredField("creation");
      creation.setAccessible(true);
      return creation.get(details.getSupportFragmentManager()
          .findFragmentById(R.id.creation_details_fragment)) != null;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static String text(Activity activity, int id) {
    return ((TextView) find(activity, id)).getText().toString();
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(Activity activity, int id) {
    // The unchecked cast lets each caller choose the view type; a missing id fails here by
    // assertion.
    T view = (T) activity.findViewById(id);
    assertNotNull(view);
    return view;
  }
}
