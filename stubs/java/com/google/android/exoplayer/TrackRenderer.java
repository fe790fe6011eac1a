// Stand-in for ExoPlayer 1.x: renders one track of its sample source. Nothing is drawn or played
// here; the player only prepares the source.
package com.google.android.exoplayer;

public abstract class TrackRenderer {
  final SampleSource source;

  TrackRenderer(SampleSource source) {
    this.source = source;
  }
}
