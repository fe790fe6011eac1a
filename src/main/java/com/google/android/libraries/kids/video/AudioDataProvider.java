package com.google.android.libraries.kids.video;

import java.nio.ByteBuffer;

/**
 * A source of 16-bit mono PCM audio at {@link VideoJoiner#SAMPLE_RATE_HZ}, in the platform's byte
 * order, read in pieces.
 */
public interface AudioDataProvider {
  /**
   * Writes the next samples into dst from offset up to its limit, leaving its position alone.
   *
   * @return the number of bytes written, or -1 at the end of the audio
   */
  int readSampleData(ByteBuffer dst, int offset);

  /** The length of the audio in microseconds. */
  long getDuration();

  void release();
}
