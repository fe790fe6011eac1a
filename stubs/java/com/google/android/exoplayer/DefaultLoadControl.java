// Stand-in for ExoPlayer 1.x: controls buffering for the sample sources that share it. Nothing is
// buffered here.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public final class DefaultLoadControl {
  public DefaultLoadControl(DefaultAllocator allocator) {}
}
