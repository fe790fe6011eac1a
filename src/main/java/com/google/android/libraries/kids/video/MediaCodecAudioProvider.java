package com.google.android.libraries.kids.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes the audio track of a file into 16-bit PCM, mixing its channels down to mono. The track
 * is expected at {@link VideoJoiner#SAMPLE_RATE_HZ}, the rate that the joined video's audio uses.
 */
public class MediaCodecAudioProvider implements AudioDataProvider {
  private final MediaExtractor extractor = new MediaExtractor();
  private final MediaCodec decoder;
  private final long durationUs;
  private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
  private int channelCount;
  private ByteBuffer pending = ByteBuffer.allocate(0);
  private boolean inputDone;
  private boolean outputDone;

  /** Opens the file's first audio track; a file that cannot be opened throws IOException. */
  public MediaCodecAudioProvider(String file) throws IOException {
    extractor.setDataSource(file);
    MediaFormat format = null;
    for (int track = 0; track < extractor.getTrackCount() && format == null; track++) {
      MediaFormat candidate = extractor.getTrackFormat(track);
      if (candidate.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
        extractor.selectTrack(track);
        format = candidate;
      }
    }
    if (format == null) {
      extractor.release();
      throw new IOException("No audio track in " + file);
    }
    durationUs = format.getLong(MediaFormat.KEY_DURATION);
    channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
    decoder.configure(format, null, null, 0);
    decoder.start();
  }

  @Override
  public int readSampleData(ByteBuffer dst, int offset) {
    int room = dst.limit() - offset;
    room -= room % VideoJoiner.AAC_CODEC_INPUT_BYTES_PER_SAMPLE;
    int written = 0;
    while (written < room) {
      if (pending.hasRemaining()) {
        int count = Math.min(room - written, pending.remaining());
        for (int i = 0; i < count; i++) {
          dst.put(offset + written + i, pending.get());
        }
        written += count;
      } else if (outputDone) {
        break;
      } else {
        decode();
      }
    }
    return written == 0 && outputDone && !pending.hasRemaining() ? -1 : written;
  }

  /** Feeds the decoder one sample, if it takes one, and takes one piece of its output. */
  private void decode() {
    if (!inputDone) {
      int inputIndex = decoder.dequeueInputBuffer(VideoJoiner.CODEC_TIMEOUT_IN_MS);
      if (inputIndex >= 0) {
        int size = extractor.readSampleData(decoder.getInputBuffer(inputIndex), 0);
        if (size < 0) {
          decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
          inputDone = true;
        } else {
          decoder.queueInputBuffer(inputIndex, 0, size, extractor.getSampleTime(), 0);
          extractor.advance();
        }
      }
    }
    int outputIndex = decoder.dequeueOutputBuffer(info, VideoJoiner.CODEC_TIMEOUT_IN_MS);
    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      MediaFormat format = decoder.getOutputFormat();
      if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
      }
    } else if (outputIndex >= 0) {
      ByteBuffer output = decoder.getOutputBuffer(outputIndex);
      output.position(info.offset);
      output.limit(info.offset + info.size);
      pending = toMono(output.slice().order(ByteOrder.nativeOrder()));
      decoder.releaseOutputBuffer(outputIndex, false);
      outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }
  }

  /** Averages the channels of each frame into one 16-bit sample. */
  private ByteBuffer toMono(ByteBuffer pcm) {
    int frames = pcm.remaining() / (2 * channelCount);
    ByteBuffer mono = ByteBuffer.allocate(frames * 2).order(ByteOrder.nativeOrder());
    for (int frame = 0; frame < frames; frame++) {
      int sum = 0;
      for (int channel = 0; channel < channelCount; channel++) {
        sum += pcm.getShort();
      }
      mono.putShort((short) (sum / channelCount));
    }
    mono.flip();
    return mono;
  }

  @Override
  public long getDuration() {
    return durationUs;
  }

  @Override
  public void release() {
    decoder.stop();
    decoder.release();
    extractor.release();
  }
}
