package com.google.android.libraries.kids.video;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Adds two audio streams sample by sample, clipped to 16 bits. It lasts as long as the longer one;
 * past the end of the shorter one the longer one plays alone.
 */
public class MixerAudioProvider implements AudioDataProvider {
  private final Input first;
  private final Input second;

  public MixerAudioProvider(AudioDataProvider first, AudioDataProvider second) {
    this.first = new Input(first);
    this.second = new Input(second);
  }

  @Override
  public int readSampleData(ByteBuffer dst, int offset) {
    int bytesPerSample = VideoJoiner.AAC_CODEC_INPUT_BYTES_PER_SAMPLE;
    int room = (dst.limit() - offset) / bytesPerSample * bytesPerSample;
    first.fill(room);
    second.fill(room);
    int size = Math.min(room, Math.max(first.pending.remaining(), second.pending.remaining()));
    if (size == 0 && first.ended && second.ended) {
      return -1;
    }
    ByteBuffer out = dst.duplicate().order(ByteOrder.nativeOrder());
    for (int i = 0; i < size; i += bytesPerSample) {
      int sum = first.nextSample() + second.nextSample();
      out.putShort(offset + i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum)));
    }
    return size;
  }

  @Override
  public long getDuration() {
    return Math.max(first.provider.getDuration(), second.provider.getDuration());
  }

  @Override
  public void release() {
    first.provider.release();
    second.provider.release();
  }

  /** One input with the samples read from it that are not mixed yet. */
  private static final class Input {
    final AudioDataProvider provider;
    ByteBuffer pending = ByteBuffer.allocate(0).order(ByteOrder.nativeOrder());
    boolean ended;

    Input(AudioDataProvider provider) {
      this.provider = provider;
    }

    /** Reads until size bytes are pending or the input has ended. */
    void fill(int size) {
      while (!ended && pending.remaining() < size) {
        ByteBuffer read = ByteBuffer.allocate(size);
        int count = provider.readSampleData(read, 0);
        if (count < 0) {
          ended = true;
        } else {
          ByteBuffer joined = ByteBuffer.allocate(pending.remaining() + count);
          joined.put(pending);
          read.limit(count);
          joined.put(read);
          joined.flip();
          pending = joined.order(ByteOrder.nativeOrder());
        }
      }
    }

    /** The next pending sample, or 0 past the end of the input. */
    int nextSample() {
      return pending.remaining() >= 2 ? pending.getShort() : 0;
    }
  }
}
