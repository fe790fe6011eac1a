// Stand-in for ExoPlayer 1.x: a parsed DASH manifest. Only what the player reads is kept: whether
// it is live (dynamic), its UTCTiming element, and each representation's type and media URL.
package com.google.android.exoplayer.dash.mpd;

import java.util.List;

public final class MediaPresentationDescription {
  public final boolean dynamic;
  public final UtcTimingElement utcTiming;
  public final List<Representation> representations;

  MediaPresentationDescription(boolean dynamic, UtcTimingElement utcTiming,
      List<Representation> representations) {
    this.dynamic = dynamic;
    this.utcTiming = utcTiming;
    this.representations = representations;
  }

  /** One encoding of a track: its MIME type and the absolute URL of its media. */
  public static final class Representation {
    public final String mimeType;
    public final String url;

    Representation(String mimeType, String url) {
      this.mimeType = mimeType;
      this.url = url;
    }
  }
}
