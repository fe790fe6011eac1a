/*
 * Turns client analytics events into keyed messages for an AnalyticsCallback, timing sessions,
 * screen loads and playbacks along the way. Each event becomes a key of the form
 * Client-<key>-<event> plus an unmodifiable parameter map, both passed to the callback. Durations
 * come from start times stored in one map under the session, screen or resource name, and stopping
 * a timer removes its entry. Start calls must precede the matching end calls; an end without a
 * start reports a duration of zero.
 */
package com.google.android.libraries.kids.creative.callbacks;

import android.util.Log;

import com.google.android.libraries.kids.creative.time.Clock;
import com.google.android.libraries.kids.creative.time.SystemClock;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Default implementation of {@link AnalyticsClient}.
 */
public final class AnalyticsClientImpl implements AnalyticsClient {

  private static final String TAG = AnalyticsClientImpl.class.getSimpleName();

  private final AnalyticsCallback callback;
  /**
   * Supplies every timestamp; differences are treated as milliseconds when converted to seconds.
   */
  private final Clock clock;
  /**
   * Start timestamps keyed by name; a second start for the same key overwrites the first.
   */
  private final Map<String, Long> startTimes = new HashMap<>();

  /**
   * Counts playbackStarted calls since the last sessionStarted; sessionEnded reports it as
   * watchedCount.
   */
  private long numPlayedThisSession;

  public AnalyticsClientImpl(AnalyticsCallback callback) {
    this(callback, new SystemClock());
  }

  public AnalyticsClientImpl(AnalyticsCallback callback, Clock clock) {
    this.callback = callback;
    this.clock = clock;
  }

  @Override
  public void sessionStarted() {
    startTimerForKey("Session");
    this.numPlayedThisSession = 0;
    sendMessage("Session", "Started", null);
  }

  @Override
  public void sessionEnded() {
    long durationMillis = stopTimerForKey("Session");
    // Truncates, e.g. 90,999 ms becomes 90 seconds.
    long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis);

    HashMap<String, String> params = new HashMap<>();
    params.put("duration", Long.toString(durationSeconds));
    params.put("watchedCount", Long.toString(numPlayedThisSession));
    sendMessage("Session", "End", Collections.unmodifiableMap(params));
  }

  @Override
  public void screenStarted(String screenName, String parent,
      String resourceName) {
    // Passing a null elapsed time leaves loadTime out of the params.
    screenLoaded(screenName, parent, resourceName, /* elapsedMillis= */ null);
  }

  @Override
  public void screenStartedAwaitingLoad(String screenName) {
    startTimerForKey(screenName);
  }

  @Override
  public void screenLoaded(String screenName, String parent,
      String resourceName) {
    // Without a prior screenStartedAwaitingLoad for this name, loadTime is reported as "0".
    long elapsedMillis = stopTimerForKey(screenName);
    screenLoaded(screenName, parent, resourceName, Long.toString(elapsedMillis));
  }

  private void screenLoaded(String screenName, String parent,
      String resourceName, String elapsedMillis) {
    HashMap<String, String> params = new HashMap<>();
    if (parent != null) {
      params.put("parent", parent);
    }
    if (resourceName != null) {
      params.put("resourceName", resourceName);
    }
    if (elapsedMillis != null) {
      params.put("loadTime", elapsedMillis);
    }
    sendMessage(screenName, "View", Collections.unmodifiableMap(params));
  }

  @Override
  public void assetAdded(String assetType, String editorType, String screenName,
      String parent, String trigger) {
    HashMap<String, String> params = new HashMap<>();
    params.put("asset", assetType);
    params.put("creation", editorType);
    // Unlike the private screenLoaded, null values are stored as-is rather than skipped.
    params.put("parent", parent);
    params.put("subview", trigger);
    sendMessage(screenName, "AssetAdded", Collections.unmodifiableMap(params));
  }

  @Override
  public void playbackStarted(String resourceName) {
    startTimerForKey(resourceName);
    // Counted at start, so a playback that never ends still counts toward watchedCount.
    numPlayedThisSession++;
  }

  @Override
  public void playbackEnded(String assetType, String parent,
      String resourceName) {
    long durationMillis = stopTimerForKey(resourceName);
    long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis);

    HashMap<String, String> params = new HashMap<>();
    params.put("duration", Long.toString(durationSeconds));
    params.put("parent", parent);
    params.put("resourceName", resourceName);
    sendMessage(assetType, "Watched", Collections.unmodifiableMap(params));
  }

  @Override
  public void throwableHandled(Throwable t) {
    String stackTrace = Log.getStackTraceString(t);
    // Nothing is sent when the stack trace string is null or empty.
    if (stackTrace != null && !stackTrace.isEmpty()) {
      HashMap<String, String> params = new HashMap<>();
      params.put("error", t.getClass().getSimpleName());
      params.put("stackTrace", stackTrace);
      sendMessage("Session", "Error",
          Collections.unmodifiableMap(params));
    }
  }

  private void sendMessage(String key, String event, Map<String, String> params) {
    // For example, key "Session" with event "End" produces "Client-Session-End".
    String analyticsKey = String.format("Client-%s-%s", key, event);
    callback.onAnalyticsMessage(analyticsKey, params);
  }

  private void startTimerForKey(String key) {
    startTimes.put(key, clock.now());
  }

  private long stopTimerForKey(String key) {
    long duration = 0;
    if (startTimes.containsKey(key)) {
      long start = startTimes.get(key);
      // Removing the entry makes a second stop for the same key return 0.
      startTimes.remove(key);
      duration = clock.now() - start;
    }
    return duration;
  }
}
