package com.google.android.libraries.kids.video;

import java.nio.ByteBuffer;

/** Silence: a given number of zero 16-bit samples. */
public class Silent16AudioDataProvider implements AudioDataProvider {
  private final int sampleRate;
  private final long sampleCount;
  private long samplesLeft;

  public Silent16AudioDataProvider(int sampleRate, long sampleCount) {
    this.sampleRate = sampleRate;
    this.sampleCount = sampleCount;
    this.samplesLeft = sampleCount;
  }

  @Override
  public int readSampleData(ByteBuffer dst, int offset) {
    if (samplesLeft == 0) {
      return -1;
    }
    int bytesPerSample = VideoJoiner.AAC_CODEC_INPUT_BYTES_PER_SAMPLE;
    int samples = (int) Math.min(samplesLeft, (dst.limit() - offset) / bytesPerSample);
    for (int i = 0; i < samples * bytesPerSample; i++) {
      dst.put(offset + i, (byte) 0);
    }
    samplesLeft -= samples;
    return samples * bytesPerSample;
  }

  @Override
  public long getDuration() {
    return sampleCount * 1000000L / sampleRate;
  }

  @Override
  public void release() {}
}
