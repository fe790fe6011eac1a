/*
 * Checks the events AnalyticsClient sends once setExploreCallbacks has installed the callbacks.
 * Each event's key and details map are appended to two lists, so index i of both lists belongs to
 * the same event. The session start sent in setUp, before any callbacks exist, leaves both lists
 * empty, so index 0 in each test is the test's own first event.
 */
package com.google.android.libraries.kids.creative.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.kids.creative.callbacks.AnalyticsClient;
import com.google.android.libraries.kids.creative.callbacks.ExploreCallbacks;
import com.google.android.libraries.kids.creative.testing.TestHost;
import com.google.creative.v1.nano.Asset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analytics rules: the events that setExploreCallbacks routes to the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  /**
   * Grows in step with params: one key and one details map for each event.
   */
  private final List<String> keys = new ArrayList<>();
  private final List<Map<String, String>> params = new ArrayList<>();
  private AnalyticsClient analytics;

  @Before
  public void setUp() throws Exception {
    CreativeContext context = CreativeContext.get(TestHost.newProcess());
    // Before any callbacks are set, events go nowhere.
    context.getAnalyticsClient().sessionStarted();
    context.setExploreCallbacks(new ExploreCallbacks() {
      @Override public void onAddAsset(Asset asset) {}

      @Override public boolean isAssetAdded(Asset asset) {
        return false;
      }

      @Override public void onAnalyticsMessage(String key, Map<String, String> details) {
        keys.add(key);
        params.add(details);
      }
    });
    // The client is read again after the callbacks are set, and tests use only this one.
    analytics = context.getAnalyticsClient();
  }

  @Test
  public void sessionReportsDurationAndWatchedCount() {
    analytics.sessionStarted();
    analytics.playbackStarted("creations/1");
    analytics.playbackStarted("creations/2");
    analytics.sessionEnded();

    assertEquals("Client-Session-Started", keys.get(0));
    // The session-start event carries null details rather than an empty map.
    assertNull(params.get(0));
    assertEquals("Client-Session-End", keys.get(1));
    // Two playback starts give a watchedCount of "2"; details values are strings.
    assertEquals("2", params.get(1).get("watchedCount"));
    // Start and end happen in the same step, so the duration is expected to read exactly 0.
    assertEquals("0", params.get(1).get("duration"));
  }

  @Test
  public void screenAwaitingLoadReportsLoadTime() {
    analytics.screenStarted("Search", "Home", null);
    analytics.screenStartedAwaitingLoad("Topic");
    // screenStartedAwaitingLoad sends nothing by itself; only screenLoaded emits the Topic view,
    // which is why it is the second event.
    analytics.screenLoaded("Topic", "Home", "galleries/1");

    assertEquals("Client-Search-View", keys.get(0));
    assertEquals("Home", params.get(0).get("parent"));
    // A screen started directly carries no loadTime entry.
    assertEquals(null, params.get(0).get("loadTime"));
    assertEquals("Client-Topic-View", keys.get(1));
    assertEquals("galleries/1", params.get(1).get("resourceName"));
    // The loaded screen's loadTime is a whole number that is never negative.
    assertTrue(Long.parseLong(params.get(1).get("loadTime")) >= 0);
  }

  @Test
  public void handledThrowableSendsErrorEvent() {
    analytics.throwableHandled(new IllegalStateException("broken"));

    assertEquals("Client-Session-Error", keys.get(0));
    // The error event uses the throwable's simple class name, and the stack trace text includes
    // its message.
    assertEquals("IllegalStateException", params.get(0).get("error"));
    assertTrue(params.get(0).get("stackTrace").contains("broken"));
  }
}
