// Stand-in for ExoPlayer 1.x: allocates buffer segments of a size. Nothing is buffered here.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
  public DefaultAllocator(int individualAllocationSize) {}
}
