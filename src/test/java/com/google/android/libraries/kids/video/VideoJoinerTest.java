/*
 * Checks VideoJoiner, the mixer and the silence provider against Robolectric's media shadows. Each
 * input file is only a path that is registered with ShadowMediaExtractor as one track, with a
 * MediaFormat and a single sample of bytes. The AAC encoder and decoder are registered as
 * pass-through, so PCM written by audio() comes out unchanged. RecordingMuxer replaces the muxer
 * shadow for the whole class and keeps each written sample in a static list, which setUp clears,
 * so each test reads its own output by track index through samplesOf. The assertions take track 0
 * as video and track 1 as audio.
 */
package com.google.android.libraries.kids.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.util.DataSource;

/**
 * Joining scenes and the audio rules, with Robolectric's extractor, codecs and muxer as the
 * device. The codecs pass their input through, so the muxed audio is the PCM that went in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoJoinerTest.RecordingMuxer.class)
public class VideoJoinerTest {
  private static final String AAC = MediaFormat.MIMETYPE_AUDIO_AAC;

  @Rule public final TemporaryFolder folder = new TemporaryFolder();

  @Before
  public void setUp() {
    // The list is static, so without this, samples left from an earlier test would be counted too.
    RecordingMuxer.samples.clear();
    // Both buffers are 4096 bytes and the codec copies its input into its output, so decoding and
    // then encoding leave the PCM bytes as they were.
    ShadowMediaCodec.CodecConfig passThrough =
        new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in));
    ShadowMediaCodec.addEncoder(AAC, passThrough);
    ShadowMediaCodec.addDecoder(AAC, passThrough);
  }

  @Test
  public void scenesFollowEachOtherWithSilenceOrMixedAudio() throws Exception {
    String first = video("first.mp4", 320, 1000000, "FIRST");
    String second = video("second.mp4", 320, 500000, "SECOND");
    // The mic has one channel of three samples and the music two channels of two frames; each
    // lasts 500000 µs, the same as the second scene.
    String mic = audio("mic.m4a", 1, 500000, 1000, 1000, 1000);
    String music = audio("music.m4a", 2, 500000, 10, 30, 10, 30);
    VideoJoiner joiner = new VideoJoiner();
    joiner.addInputVideo(first);
    joiner.addInputVideoMicMusic(second, mic, music);

    assertTrue(joiner.generateConcatenatedVideo(output()));

    // The video track, 0, gets each scene's sample at the time that scene starts.
    List<RecordingMuxer.Sample> video = RecordingMuxer.samplesOf(0);
    assertEquals(2, video.size());
    // The first scene lasts 1000000 µs, so the second scene's sample is expected at exactly that
    // time.
    assertEquals("FIRST@0", new String(video.get(0).data) + "@" + video.get(0).timeUs);
    assertEquals("SECOND@1000000", new String(video.get(1).data) + "@" + video.get(1).timeUs);
    // The audio track: one second of 16-bit silence, then the mix of mic and music after it.
    int silence = 0;
    // Native order matches the order audio() wrote the shorts in; 64 bytes leaves room over the 6
    // bytes expected.
    ByteBuffer mix = ByteBuffer.allocate(64).order(ByteOrder.nativeOrder());
    long mixStart = -1;
    for (RecordingMuxer.Sample sample : RecordingMuxer.samplesOf(1)) {
      if (sample.timeUs < 1000000) {
        silence += sample.data.length;
      } else {
        // Keeps only the time of the first audio sample at or after one second.
        mixStart = mixStart < 0 ? sample.timeUs : mixStart;
        mix.put(sample.data);
      }
    }
    // One second of mono 16-bit silence at 44100 Hz is 44100 samples of 2 bytes each, which is
    // 88200 bytes.
    assertEquals(2 * 44100, silence);
    assertEquals(1000000, mixStart);
    assertEquals(6, mix.position());
    // Each music frame (10, 30) averages to 20 and is added to a mic sample of 1000, which gives
    // 1020 twice. The third mic sample finds no music left and stays 1000.
    assertArrayEquals(new short[] {1020, 1020, 1000},
        new short[] {mix.getShort(0), mix.getShort(2), mix.getShort(4)});
  }

  @Test
  public void videoOnlyScenesJoinWithoutAnAudioTrack() throws Exception {
    VideoJoiner joiner = new VideoJoiner();
    joiner.addInputVideo(video("one.mp4", 320, 1000000, "ONE"));
    joiner.addInputVideo(video("two.mp4", 320, 1000000, "TWO"));

    assertTrue(joiner.generateConcatenatedVideo(output()));
    assertEquals(2, RecordingMuxer.samplesOf(0).size());
    // No scene carries audio, so nothing may be written to track index 1.
    assertTrue(RecordingMuxer.samplesOf(1).isEmpty());
  }

  @Test
  public void differentVideoFormatOrNoSceneFails() throws Exception {
    VideoJoiner joiner = new VideoJoiner();
    joiner.addInputVideo(video("wide.mp4", 640, 1000000, "WIDE"));
    joiner.addInputVideo(video("narrow.mp4", 320, 1000000, "NARROW"));
    // The two scenes differ only in width, 640 against 320, and that alone must make the join
    // fail.
    assertFalse(joiner.generateConcatenatedVideo(output()));

    // A joiner with no scene added also returns false.
    assertFalse(new VideoJoiner().generateConcatenatedVideo(output()));
  }

  @Test
  public void mixerClipsAndRunsToTheLongerInputAndSilenceCountsSamples() throws Exception {
    AudioDataProvider mixer = new MixerAudioProvider(
        new MediaCodecAudioProvider(audio("loud.m4a", 1, 300, 30000, -30000, 7)),
        new MediaCodecAudioProvider(audio("long.m4a", 2, 400, 30000, 30000, -30000, -30000,
            2, 4, 5, 5)));
    // The mixer lasts as long as its longer input: the larger of 300 and 400.
    assertEquals(400, mixer.getDuration());
    // Mono 30000 plus the stereo pair averaged to 30000 gives 60000, clipped to 32767. Likewise
    // -60000 clips to -32768. 7 plus (2+4)/2 gives 10, and the last pair (5+5)/2 = 5 is left alone
    // once the mono input ends.
    assertArrayEquals(new short[] {32767, -32768, 10, 5}, readAll(mixer));

    AudioDataProvider silence = new Silent16AudioDataProvider(44100, 5);
    // Five samples at 44100 Hz last 5 * 1000000 / 44100 ≈ 113.4 µs, which is truncated to 113.
    assertEquals(113, silence.getDuration());
    assertArrayEquals(new short[5], readAll(silence));
  }

  /**
   * Reads into a 6-byte buffer, at most three shorts per call, until readSampleData returns a
   * negative size. The mixer's 8 bytes therefore need two reads. getShort(i) reads from absolute
   * index i, so the buffer's position does not matter.
   */
  private static short[] readAll(AudioDataProvider provider) {
    List<Short> samples = new ArrayList<>();
    ByteBuffer buffer = ByteBuffer.allocate(6).order(ByteOrder.nativeOrder());
    for (int size = provider.readSampleData(buffer, 0); size >= 0;
        size = provider.readSampleData(buffer, 0)) {
      for (int i = 0; i < size; i += 2) {
        samples.add(buffer.getShort(i));
      }
    }
    short[] result = new short[samples.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = samples.get(i);
    }
    return result;
  }

  private String output() {
    return new File(folder.getRoot(), "joined.mp4").getPath();
  }

  /**
   * Height is fixed at 240. The content string's bytes become the track's one sample, so the muxed
   * video sample can be read back as text.
   */
  private String video(String name, int width, long durationUs, String content) {
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, 240);
    format.setLong(MediaFormat.KEY_DURATION, durationUs);
    return track(name, format, content.getBytes());
  }

  /**
   * Shorts are written in native order and interleaved by channel. The duration comes from the
   * argument, not from the number of samples.
   */
  private String audio(String name, int channels, long durationUs, int... samples) {
    MediaFormat format = MediaFormat.createAudioFormat(AAC, 44100, channels);
    format.setLong(MediaFormat.KEY_DURATION, durationUs);
    ByteBuffer pcm = ByteBuffer.allocate(2 * samples.length).order(ByteOrder.nativeOrder());
    for (int sample : samples) {
      pcm.putShort((short) sample);
    }
    return track(name, format, pcm.array());
  }

  private String track(String name, MediaFormat format, byte[] data) {
    String path = new File(folder.getRoot(), name).getPath();
    // No file is written at this path; the extractor shadow serves this format and data to any
    // extractor whose data source is this path.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, data);
    return path;
  }

  /** Robolectric's muxer, also recording each sample that it writes. */
  @Implements(MediaMuxer.class)
  public static class RecordingMuxer extends ShadowMediaMuxer {
    /**
     * Static because Robolectric calls the shadowed native write as a static method, so there is
     * no muxer instance to keep the samples on.
     */
    static final List<Sample> samples = new ArrayList<>();

    static final class Sample {
      final int track;
      final long timeUs;
      final byte[] data;

      Sample(int track, long timeUs, byte[] data) {
        this.track = track;
        this.timeUs = timeUs;
        this.data = data;
      }
    }

    /**
     * Keeps samples in the order they were written, so index 0 is the first write to that track.
     */
    static List<Sample> samplesOf(int track) {
      List<Sample> ofTrack = new ArrayList<>();
      for (Sample sample : samples) {
        if (sample.track == track) {
          ofTrack.add(sample);
        }
      }
      return ofTrack;
    }

    @Implementation
    protected static void nativeWriteSampleData(long nativeObject, int trackIndex,
        ByteBuffer buffer, int offset, int size, long presentationTimeUs, int flags) {
      // Copies size bytes from offset out of a duplicate, which leaves the caller's buffer
      // position as it was. It then hands the write on to Robolectric's muxer as usual.
      byte[] data = new byte[size];
      ByteBuffer copy = buffer.duplicate();
      copy.position(offset);
      copy.get(data);
      samples.add(new Sample(trackIndex, presentationTimeUs, data));
      ShadowMediaMuxer.nativeWriteSampleData(
          nativeObject, trackIndex, buffer, offset, size, presentationTimeUs, flags);
    }
  }
}
