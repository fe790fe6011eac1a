// Stand-in for ExoPlayer 1.x: a source of media samples. Here it only opens its media through its
// data source; nothing is decoded.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {
  /** Opens the source's media, throwing when it cannot be had. */
  void prepare() throws IOException;
}
