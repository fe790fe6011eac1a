// Stand-in for ExoPlayer 1.x: a manifest's UTCTiming element, which names how to learn the
// server's clock.
package com.google.android.exoplayer.dash.mpd;

public final class UtcTimingElement {
  public final String schemeIdUri;
  public final String value;

  public UtcTimingElement(String schemeIdUri, String value) {
    this.schemeIdUri = schemeIdUri;
    this.value = value;
  }

  @Override
  public String toString() {
    return schemeIdUri + ", " + value;
  }
}
