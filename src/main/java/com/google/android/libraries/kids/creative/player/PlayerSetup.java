/*
 * Package-private callbacks that let a loader get the user agent and listener, add bandwidth to
 * the URI, and hand over sample sources.
 */
package com.google.android.libraries.kids.creative.player;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;

interface PlayerSetup {
  void setupPlayer(SampleSource videoSampleSource, SampleSource audioSampleSource,
      boolean withThemedMediaController);
  CreativePlayer.EventListener getEventListener();
  String getUserAgent();
  Uri requireBandwidthOnUrlString(Uri uri);
}
