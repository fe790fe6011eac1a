// Stand-in for ExoPlayer 1.x: picks the format of the next chunk.
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

public interface FormatEvaluator {
  /** Would adapt the format to the measured bandwidth; the stand-in plays one format. */
  final class AdaptiveEvaluator implements FormatEvaluator {
    public AdaptiveEvaluator(DefaultBandwidthMeter bandwidthMeter) {}
  }
}
