package com.google.android.libraries.kids.creative.callbacks;

import java.util.Map;

/**
 * Interface for client analytics events.
 */
public interface AnalyticsClient {

  /**
   * Callback to notify analytics messages.
   */
  interface AnalyticsCallback {
    /**
     * key is the full event name, and params may be null, as for a session start.
     */
    void onAnalyticsMessage(String key, Map<String, String> params);
  }

  /**
   * The implementation times a session from sessionStarted to sessionEnded and counts playbacks in
   * between.
   */
  void sessionStarted();
  void sessionEnded();

  /** Logs a screen start event with parent and resource name. */
  void screenStarted(String screenName, String parent,
      String resourceName);
  /** Logs a screen start whose load time needs to be calculated. */
  void screenStartedAwaitingLoad(String screenName);
  /** Logs a screen load event with parent and resource name. */
  void screenLoaded(String screenName, String parent,
      String resourceName);

  void assetAdded(String assetType, String editorType, String screenName,
      String parent, String trigger);

  void playbackStarted(String resourceName);
  void playbackEnded(String assetType, String parent,
      String resourceName);

  /**
   * Reports a caught throwable without rethrowing it.
   */
  void throwableHandled(Throwable t);
}
