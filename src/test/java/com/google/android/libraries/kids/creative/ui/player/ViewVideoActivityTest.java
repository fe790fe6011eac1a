/*
 * Exercises the video screen as intentForViewingVideo launches it, with media served from the test
 * server on localhost. Each test builds a Video with either a manifest url or a resource name,
 * sets the activity up and waits through Looping until the progress bar is invisible or the screen
 * finishes. It then inspects the CreativePlayer held in the screen's fragment. Private fields are
 * read by reflection to reach that player and the playback object inside it. The last test calls
 * requireBandwidthOnUrlString directly, with no activity.
 */
package com.google.android.libraries.kids.creative.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.player.CreativePlayer;
import com.google.android.libraries.kids.creative.testing.Looping;
import com.google.android.libraries.kids.creative.testing.TestHost;
import com.google.creative.v1.nano.Video;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The video screen as CreationDetailsFragment starts it, media from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ViewVideoActivityTest {
  private static final String MEDIA = "http://localhost:8480/videos/";

  @Before
  public void setUp() throws Exception {
    TestHost.newProcessWithServer();
  }

  @Test
  public void publicDashVideoPlaysOnceReady() throws Exception {
    ViewVideoActivity activity = open(video(MEDIA + "creation.mpd", ""));

    // The progress bar going invisible marks the player as prepared.
    Looping.waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.video_frame).getVisibility());
    assertTrue(player(activity).isPlaying());
  }

  @Test
  public void pausedBeforePlaybackAdvancesReloadsOnResume() throws Exception {
    ActivityController<ViewVideoActivity> controller = controller(video(MEDIA + "creation.mpd", ""));
    ViewVideoActivity activity = controller.get();
    Looping.waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
    CreativePlayer player = player(activity);
    // The playback object held inside CreativePlayer before the pause.
    Object released = field(player, "player");

    controller.pause().resume();
    // Compares by identity, so the check passes once resume has put a new playback object in place
    // of the old one.
    Looping.waitUntil(() -> field(player, "player") != released);
  }

  @Test
  public void privateVideoIsDownloadedByResourceName() throws Exception {
    // An mp4 given as a manifest would fail to parse: only the download path can play it.
    ViewVideoActivity activity = open(video("", MEDIA + "clip.mp4"));

    Looping.waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
    assertTrue(player(activity).isPlaying());
  }

  @Test
  public void manifestErrorShowsToastAndCloses() {
    ViewVideoActivity activity = open(video(MEDIA + "missing.mpd", ""));

    // The missing manifest fails to load, so the screen shows the error toast and finishes itself.
    Looping.waitUntil(activity::isFinishing);
    assertEquals(activity.getString(R.string.toast_error_playing_video),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tappingTheVideoShowsControlsAndBackButtonForThreeSeconds() throws Exception {
    ViewVideoActivity activity = open(video(MEDIA + "creation.mpd", ""));
    Looping.waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
    View backButton = activity.findViewById(R.id.back_button);
    View surface = activity.findViewById(R.id.video_surface);

    surface.performClick();
    assertTrue(player(activity).isMediaControllerShown());
    assertEquals(View.VISIBLE, backButton.getVisibility());
    // At 2.9 seconds the back button is still up; by 3.1 seconds it has hidden.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertEquals(View.VISIBLE, backButton.getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(View.INVISIBLE, backButton.getVisibility());

    // The first tap shows the controls again and the second hides them, along with the back
    // button.
    surface.performClick();
    surface.performClick();
    assertFalse(player(activity).isMediaControllerShown());
    assertEquals(View.INVISIBLE, backButton.getVisibility());
  }

  @Test
  public void bandwidthIsRequiredOnlyWhenMissingOrEmpty() {
    CreativePlayer player = new CreativePlayer();

    // With no ibw parameter, ibw=4000000 is appended.
    assertEquals("http://host/a.mpd?ibw=4000000",
        player.requireBandwidthOnUrlString(Uri.parse("http://host/a.mpd")).toString());
    // A non-empty ibw is kept as it is.
    assertEquals("http://host/a.mpd?ibw=1",
        player.requireBandwidthOnUrlString(Uri.parse("http://host/a.mpd?ibw=1")).toString());
    // An empty ibw stays in place and a second ibw=4000000 is appended after it, so the new value
    // is at index 1.
    assertEquals("4000000", player.requireBandwidthOnUrlString(Uri.parse("http://host/a.mpd?ibw="))
        .getQueryParameters("ibw").get(1));
  }

  private static Video video(String url, String resourceName) {
    Video video = new Video();
    video.url = url;
    video.resourceName = resourceName;
    return video;
  }

  private static ActivityController<ViewVideoActivity> controller(Video video) {
    return Robolectric.buildActivity(ViewVideoActivity.class, ViewVideoActivity.intentForViewingVideo(
        TestHost.application(), video, "Creation", "Home", "creations/owl")).setup();
  }

  private static ViewVideoActivity open(Video video) {
    return controller(video).get();
  }

  private static Object field(Object owner, String name) {
    try {
      // getDeclaredField looks only at the owner's own runtime class, not at its superclasses.
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static CreativePlayer player(ViewVideoActivity activity) {
    // The player is kept in the private player field of the fragment on view_video_fragment.
    return (CreativePlayer) field(
        activity.getSupportFragmentManager().findFragmentById(R.id.view_video_fragment), "player");
  }
}
