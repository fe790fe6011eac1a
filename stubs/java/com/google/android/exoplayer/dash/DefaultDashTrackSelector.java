// Stand-in for ExoPlayer 1.x: selects the adaptation set of a DASH manifest by its type.
package com.google.android.exoplayer.dash;

import android.content.Context;

public final class DefaultDashTrackSelector {
  final String mimeTypePrefix;

  private DefaultDashTrackSelector(String mimeTypePrefix) {
    this.mimeTypePrefix = mimeTypePrefix;
  }

  public static DefaultDashTrackSelector newVideoInstance(Context context,
      boolean filterVideoRepresentations, boolean filterProtectedHdContent) {
    return new DefaultDashTrackSelector("video/");
  }

  public static DefaultDashTrackSelector newAudioInstance() {
    return new DefaultDashTrackSelector("audio/");
  }
}
