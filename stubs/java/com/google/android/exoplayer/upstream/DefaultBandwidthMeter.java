// Stand-in for ExoPlayer 1.x: estimates bandwidth from transfers. Nothing is measured here.
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter {
}
