/*
 * Concatenates a list of scenes into one MP4, where each scene is a video file plus an optional
 * microphone and/or music recording. Callers queue scenes with the add methods and then call
 * generateConcatenatedVideo. That call starts an AAC encoder and a MediaMuxer, and startMuxer adds
 * a video track (from the first scene) and an audio track (from the encoder) before the muxer
 * starts. Each scene then goes through appendScene: video samples are copied unchanged with
 * shifted timestamps, and audio is decoded or synthesized by an AudioDataProvider, re-encoded
 * through the one shared codec and written to the audio track. A running presentation time,
 * advanced scene by scene, places each scene after the previous one.
 */
package com.google.android.libraries.kids.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides a method to take the output .mp4 files and concatenate them (with audio)
 * into a final video.
 */
public class VideoJoiner {

  private static final String TAG = "VideoJoiner";

  /**
   * Passed as the timeout of every dequeueInputBuffer and dequeueOutputBuffer call, which
   * MediaCodec takes in microseconds.
   */
  public static final int CODEC_TIMEOUT_IN_MS = 5000;

  /**
   * Converts input byte counts to sample counts when copyAudio advances timestamps.
   */
  public static final int AAC_CODEC_INPUT_BYTES_PER_SAMPLE = 2; // 16 bit
  // Codec requires 16-bit mono audio
  public static final int CHANNEL_COUNT = 1;
  public static final int SAMPLE_RATE_HZ = 44100;
  public static final int BIT_RATE = 128000;
  /**
   * Largest input buffer requested from the encoder: 160 * 1024 = 163840 bytes.
   */
  public static final int MAX_INPUT_SIZE = 160 * 1024;
  public static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;

  /**
   * Capacity of the one heap buffer copySamples reuses for every video sample it reads: 640 * 480
   * * 9 = 2764800 bytes.
   */
  public static final int BUFFER_SIZE = 640 * 480 * 9;

  /**
   * A null mic or music path means that input is absent, and appendScene picks its audio path from
   * which of the two are null.
   */
  private static class Scene {
    public final String video;
    public final String mic;
    public final String music;

    private Scene(String video, String mic, String music) {
      this.video = video;
      this.mic = mic;
      this.music = music;
    }
  }

  /**
   * Pairs a track's format with the index MediaMuxer.addTrack returned for it; writes go to
   * outputTrackIndex.
   */
  private static class TrackInfo {
    public final MediaFormat mediaFormat;
    public final int outputTrackIndex;

    TrackInfo(MediaFormat mediaFormat, int outputTrackIndex) {
      this.mediaFormat = mediaFormat;
      this.outputTrackIndex = outputTrackIndex;
      Log.d(TAG, "Video mime type " + mediaFormat.getString(MediaFormat.KEY_MIME));
    }
  }

  private static class TrackInfos {
    public final TrackInfo video;
    /**
     * Null when no scene has any audio input, in which case the output has only a video track.
     */
    public final TrackInfo audio;

    TrackInfos(TrackInfo video, TrackInfo audio) {
      this.video = video;
      this.audio = audio;
    }
  }

  /**
   * Kept in call order, which is the order of the scenes in the output; the first scene's video
   * also sets the format every later video must match.
   */
  private final List<Scene> inputScenes = new ArrayList<>();
  private TrackInfos trackInfos;

  /** Add video with no music or microphone input. */
  public void addInputVideo(String videoFile) throws IOException {
    inputScenes.add(new Scene(videoFile, null, null));
  }

  /** Add video with microphone input (no music). */
  public void addInputVideoMic(String videoFile, String micFile) throws IOException {
    inputScenes.add(new Scene(videoFile, micFile, null));
  }

  /** Add video with microphone input and music input. */
  public void addInputVideoMicMusic(String videoFile, String micFile, String musicFile)
      throws IOException {
    Log.d(TAG, "addInputVideoMicMusic:" + videoFile + ":" + micFile + ":" + musicFile);
    inputScenes.add(new Scene(videoFile, micFile, musicFile));
  }

  /**
   * Builds the mono AAC-LC encoder format at 44100 Hz and 128000 bit/s that every scene's audio is
   * encoded into.
   */
  public static MediaFormat calcAudioOutputFormat() {
    MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE_HZ, CHANNEL_COUNT);
    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_SIZE);
    return format;
  }

  public static MediaCodec makeOutputAudioCodec(MediaFormat format) throws IOException {
    MediaCodec codec = MediaCodec.createEncoderByType(MIME_TYPE);
    codec.configure(format, null /* surface */, null /* crypto */,
            MediaCodec.CONFIGURE_FLAG_ENCODE /* flags */);
    return codec;
  }

  /**
   * Takes audio data provided and copies it to the specified MediaMuxer.
   */
  public static void copyAudio(MediaMuxer mux, AudioDataProvider audioDataProvider,
      long initialTime, MediaCodec codec, TrackInfo trackInfo) {
    ByteBuffer[] audioInputBuffers = codec.getInputBuffers();
    MediaCodec.BufferInfo audioInputBufferInfo = new MediaCodec.BufferInfo();
    boolean hasMoreData = true;
    long presentationTime = initialTime;
    int readSamples = 0;

    Log.d(TAG, "-- encode audio");
    while (hasMoreData) {
      int inputBufIndex = 0;
      while (inputBufIndex != -1 && hasMoreData) {
        inputBufIndex = codec.dequeueInputBuffer(CODEC_TIMEOUT_IN_MS);
        if (inputBufIndex >= 0) {
          ByteBuffer dstBuf = audioInputBuffers[inputBufIndex];
          dstBuf.clear();
          // readSamples is never changed, so the provider is always asked to write from offset 0
          // and the buffer is queued from 0.
          audioInputBufferInfo.offset = readSamples;
          Log.d(TAG, "read samples::" + readSamples + ":" + dstBuf);
          audioInputBufferInfo.size = audioDataProvider.readSampleData(dstBuf,
              audioInputBufferInfo.offset);
          Log.d(TAG, "Read " + audioInputBufferInfo.size);
          if (audioInputBufferInfo.size == -1) { // EOS
            hasMoreData = false;
            // End of input is queued as an empty buffer at the current time; the outer loop then
            // drains once more and stops.
            codec.queueInputBuffer(inputBufIndex, 0, 0, presentationTime, 0);
          } else {
            codec.queueInputBuffer(inputBufIndex, 0, audioInputBufferInfo.size, presentationTime,
                0);
            // Bytes become 16-bit mono samples, then microseconds. Example: 4096 bytes are 2048
            // samples, and 1000000 * 2048 / 44100 = 46439 µs in integer division. Multiplying
            // before dividing keeps the precision that 2048 / 44100 would lose.
            presentationTime += 1000000L
                * (audioInputBufferInfo.size / AAC_CODEC_INPUT_BYTES_PER_SAMPLE)
                / SAMPLE_RATE_HZ;
          }
        }
      }

      drainAudioCodec(mux, codec, trackInfo, initialTime);
    }
    Log.v(TAG, "Compression done ...");
  }

  /**
   * Writes every encoded buffer the codec has ready to the audio track, stopping at the first
   * dequeue that times out. The timestamps come from the codec, and presentationTime is used only
   * in a log line.
   */
  private static void drainAudioCodec(MediaMuxer mux, MediaCodec codec, TrackInfo trackInfo,
      long presentationTime) {
    Log.d(TAG, "-- drain audio");
    int outputBufIndex = 0;
    MediaCodec.BufferInfo audioOutputBufferInfo = new MediaCodec.BufferInfo();
    Log.d(TAG, "presentationTime 1:" + audioOutputBufferInfo.presentationTimeUs);
    ByteBuffer[] audioOutputBuffers = codec.getOutputBuffers();

    // Drain until a dequeue times out. A buffer change fetches the codec's new output buffers.
    while (outputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
      outputBufIndex = codec.dequeueOutputBuffer(audioOutputBufferInfo, CODEC_TIMEOUT_IN_MS);
      Log.d(TAG, "presentationTime 2:" + audioOutputBufferInfo.presentationTimeUs);
      if (outputBufIndex >= 0) {
        ByteBuffer encodedData = audioOutputBuffers[outputBufIndex];
        encodedData.position(audioOutputBufferInfo.offset);
        encodedData.limit(audioOutputBufferInfo.offset + audioOutputBufferInfo.size);

        // Non-empty codec-config buffers are released without being written, because the muxer got
        // the codec setup through the format passed to addTrack in startMuxer.
        if ((audioOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
            && audioOutputBufferInfo.size != 0) {
          codec.releaseOutputBuffer(outputBufIndex, false);
        } else {
          Log.d(TAG, "presentationTime 3:" + audioOutputBufferInfo.presentationTimeUs + ":" + presentationTime);
          mux.writeSampleData(trackInfo.outputTrackIndex, audioOutputBuffers[outputBufIndex],
              audioOutputBufferInfo);
          codec.releaseOutputBuffer(outputBufIndex, false);
        }
      } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        // startMuxer already used up the codec's one format change to add the audio track, and a
        // started muxer cannot take a new format.
        throw new RuntimeException("format changed twice");
      } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        audioOutputBuffers = codec.getOutputBuffers();
      } else if (outputBufIndex != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
          && outputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
        Log.e(TAG, "Unknown return code from dequeueOutputBuffer - " + outputBufIndex);
      }
    }
  }

  /**
   * Copies all samples of the file's first track to the video output track, shifted by
   * presentationTimeUs, and returns that track's duration from KEY_DURATION in µs. Only track 0 is
   * read and checked, so the video must be the first track of each file.
   */
  public static long appendVideo(String inputVideoFile, TrackInfo trackInfo, long presentationTimeUs,
      MediaMuxer mux) throws IOException {
    Log.d(TAG, "--append video");
    MediaExtractor videoExtractor = new MediaExtractor();
    videoExtractor.setDataSource(inputVideoFile);

    try {
      validateVideoTracks(inputVideoFile, trackInfo, videoExtractor);
    } catch (IllegalArgumentException e) {
      // Releases the extractor before rethrowing so a format mismatch doesn't leak it; the
      // exception ends the whole join in generateConcatenatedVideo.
      videoExtractor.release();
      throw e;
    }

    videoExtractor.selectTrack(0);

    long videoTimeUs = videoExtractor.getTrackFormat(0).getLong(MediaFormat.KEY_DURATION);

    copySamples(presentationTimeUs, trackInfo.outputTrackIndex, videoExtractor, mux);

    videoExtractor.release();

    return videoTimeUs;
  }

  /**
   * Encodes one audio file starting at presentationTimeUs and returns the provider's duration,
   * which appendScene uses to advance the timeline.
   */
  public static long appendSingleTrackAudio(String inputAudioFile, TrackInfo trackInfo,
      long presentationTimeUs, MediaCodec codec, MediaMuxer mux)
      throws IOException {
    Log.d(TAG, "--append single track audio");
    AudioDataProvider audioDataProvider = new MediaCodecAudioProvider(inputAudioFile);

    long audioTimeUs = audioDataProvider.getDuration();

    copyAudio(mux, audioDataProvider, presentationTimeUs, codec, trackInfo);

    audioDataProvider.release();

    return audioTimeUs;
  }

  /**
   * Append timeUs of silence.
   */
  public static void appendSilence(long timeUs, TrackInfo trackInfo, long prevTimeUs,
      MediaCodec codec, MediaMuxer mux) throws IOException {
    Log.d(TAG, "--append silence");
    // The second argument is the number of samples in timeUs at 44100 Hz. For example, 2000000 µs
    // gives 44100 * 2000000 / 1000000 = 88200.
    AudioDataProvider audioDataProvider = new Silent16AudioDataProvider(SAMPLE_RATE_HZ,
        (SAMPLE_RATE_HZ * timeUs) / 1000000L);

    copyAudio(mux, audioDataProvider, prevTimeUs, codec, trackInfo);

    audioDataProvider.release();
  }

  /**
   * Add two input audio files to the muxer for the given output track.
   */
  public static long appendTwoTrackAudio(String inputMicFile, String inputMusicFile, TrackInfo trackInfo,
      long presentationTimeUs, MediaCodec codec, MediaMuxer mux) throws IOException {
    Log.d(TAG, "--append two track audio");
    AudioDataProvider musicProvider = new MediaCodecAudioProvider(inputMusicFile);
    AudioDataProvider micProvider = new MediaCodecAudioProvider(inputMicFile);
    // The mixer reads from both file providers, and only the mixer is released here. The scene's
    // length is the mixer's duration.
    AudioDataProvider mixedProvider = new MixerAudioProvider(micProvider, musicProvider);

    long audioTimeUs = mixedProvider.getDuration();

    copyAudio(mux, mixedProvider, presentationTimeUs, codec, trackInfo);

    mixedProvider.release();

    return audioTimeUs;
  }

  /**
   * Appends the scene's video and its audio inputs to the muxer and returns the presentation time
   * advanced by the scene's duration. If only one audio input is present, it will be added alone.
   * If neither is present, the video's duration will be recorded as silence, when the output has
   * an audio track.
   */
  private static long appendScene(
      Scene scene,
      MediaMuxer mux,
      long presentationTimeUs,
      MediaCodec codec,
      TrackInfos trackInfo)
      throws IOException {
    Log.d(TAG, "--append scene");
    long videoTimeUs = appendVideo(scene.video, trackInfo.video, presentationTimeUs, mux);

    long audioTimeUs = videoTimeUs;

    if (scene.music != null && scene.mic != null)
      audioTimeUs =
          appendTwoTrackAudio(
              scene.mic, scene.music, trackInfo.audio, presentationTimeUs, codec, mux);
    else if (scene.mic != null)
      audioTimeUs =
          appendSingleTrackAudio(scene.mic, trackInfo.audio, presentationTimeUs, codec, mux);
    else if (scene.music != null)
      audioTimeUs =
          appendSingleTrackAudio(scene.music, trackInfo.audio, presentationTimeUs, codec, mux);
     else if (trackInfo.audio != null)
      appendSilence(videoTimeUs, trackInfo.audio, presentationTimeUs, codec, mux);

    return presentationTimeUs + audioTimeUs;
  }

  /**
   * Decides whether the output gets an audio track at all. One scene with a mic or music input is
   * enough, and the other scenes then get silence.
   */
  private static boolean hasAudio(List<Scene> inputScenes) {
    for (Scene scene : inputScenes) {
      if (scene.mic != null || scene.music != null ) return true;
    }
    return false;
  }

  /**
   * Adds every track before mux.start(), since tracks cannot be added to a started muxer. The
   * codec must already be started, because its first output dequeue must return
   * INFO_OUTPUT_FORMAT_CHANGED; otherwise this throws. The audio track uses the encoder's output
   * format, not any input file's format.
   */
  private static TrackInfos startMuxer(MediaMuxer mux, List<Scene> inputScenes, MediaCodec codec)
      throws IOException {
    MediaExtractor videoExtractor = new MediaExtractor();
    // Every scene's video is later checked against the first scene's track 0 format. An empty
    // scene list throws here, and generateConcatenatedVideo then returns false.
    videoExtractor.setDataSource(inputScenes.get(0).video);
    MediaFormat videoFormat = videoExtractor.getTrackFormat(0);
    videoExtractor.release();
    int videoTrack = mux.addTrack(videoFormat);
    TrackInfo videoTrackInfo = new TrackInfo(videoFormat, videoTrack);
    Log.d(TAG, "Added track " + videoFormat);

    TrackInfo audioTrackInfo = null;
    if (hasAudio(inputScenes)) {
      MediaCodec.BufferInfo audioOutputBufferInfo = new MediaCodec.BufferInfo();
      int outputBufIndex = codec.dequeueOutputBuffer(audioOutputBufferInfo, CODEC_TIMEOUT_IN_MS);
      if (outputBufIndex != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
        throw new RuntimeException("expected codec to return format");
      MediaFormat audioFormat = codec.getOutputFormat();
      int audioTrack = mux.addTrack(audioFormat);
      audioTrackInfo = new TrackInfo(audioFormat, audioTrack);
      Log.d(TAG, "Added track " + audioFormat);
    }

    TrackInfos trackInfo = new TrackInfos(videoTrackInfo, audioTrackInfo);

    mux.start();

    return trackInfo;
  }

  /**
   * Generates an output video file by taking all the inputs, and concatenating them, one by one.
   * Each input can consist of 1 or 2 input audio files in addition to the video.
   */
  public boolean generateConcatenatedVideo(String outputFileName) throws IOException {
    boolean hasError = false;
    try {
      MediaMuxer mux = new MediaMuxer(outputFileName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

      MediaCodec codec = makeOutputAudioCodec(calcAudioOutputFormat());
      codec.start();

      long presentationTimeUs = 0;
      // Stored so the chosen tracks stay on the instance. The loop below threads the running
      // presentation time through each scene in list order.
      trackInfos = startMuxer(mux, inputScenes, codec);

      for (Scene scene : inputScenes) {
        presentationTimeUs = appendScene(scene, mux, presentationTimeUs, codec, trackInfos);
      }

      codec.stop();
      codec.release();

      mux.stop();
      mux.release();
    } catch (IOException ioe) {
      Log.e(TAG, "Failing creating output video file " + outputFileName, ioe);
      hasError = true;
      try {
        new File(outputFileName).delete();
      } catch (Exception ignored) {
      }
    } catch (Exception ex) {
      Log.e(TAG, "failed merging", ex);
      hasError = true;
    }
    return !hasError;
  }

  /**
   * Reads the extractor's selected track sample by sample into one reused buffer and writes each
   * sample with its flags. Its time is the source time plus presentationTimeUs. A negative size
   * from readSampleData marks the end of the track.
   */
  private static void copySamples(
      long presentationTimeUs,
      int writeTrackIndex,
      MediaExtractor videoExtractor,
      MediaMuxer mux) {
    boolean sawEOS = false;

    int offset = 0;

    ByteBuffer dstBuf = ByteBuffer.allocate(BUFFER_SIZE);
    MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
    while (!sawEOS) {
      videoBufferInfo.offset = offset;
      videoBufferInfo.size = videoExtractor.readSampleData(dstBuf, offset);
      if (videoBufferInfo.size < 0) {
        sawEOS = true;
        videoBufferInfo.size = 0;
      } else {
        long presentationTime = videoExtractor.getSampleTime();
        videoBufferInfo.presentationTimeUs = presentationTime + presentationTimeUs;
        videoBufferInfo.flags = videoExtractor.getSampleFlags();
        mux.writeSampleData(writeTrackIndex, dstBuf, videoBufferInfo);
        videoExtractor.advance();
      }
    }
  }

  /**
   * Throws IllegalArgumentException if the file has no tracks, or if its track 0 differs from the
   * reference format taken from the first scene.
   */
  private static void validateVideoTracks(String inputVideoFile, TrackInfo trackInfo, MediaExtractor videoExtractor) {
    int trackCount = videoExtractor.getTrackCount();
    Log.d(TAG, "Found " + trackCount + " tracks in " + inputVideoFile);
    if (trackCount == 0) throw new IllegalArgumentException("No tracks found in " + inputVideoFile);
    MediaFormat format = videoExtractor.getTrackFormat(0);

    if (!compareMediaFormat(trackInfo.mediaFormat, format)) {
      throw new IllegalArgumentException("Video Track of " + inputVideoFile
          + " has a different format than in previous videos: " + format + " != "
          + trackInfo.mediaFormat);
    }
  }

  /**
   * Formats match when their MIME strings are equal and each listed key is either missing from
   * both or present in both with the same integer value.
   */
  private static boolean compareMediaFormat(MediaFormat referenceFormat, MediaFormat testedFormat) {
    return referenceFormat.getString(MediaFormat.KEY_MIME)
        .equals(testedFormat.getString(MediaFormat.KEY_MIME))
        && compareMediaFormatItem(referenceFormat, testedFormat, MediaFormat.KEY_WIDTH)
        && compareMediaFormatItem(referenceFormat, testedFormat, MediaFormat.KEY_HEIGHT)
        && compareMediaFormatItem(referenceFormat, testedFormat, MediaFormat.KEY_CAPTURE_RATE)
        && compareMediaFormatItem(referenceFormat, testedFormat, MediaFormat.KEY_CHANNEL_COUNT)
        && compareMediaFormatItem(referenceFormat, testedFormat, MediaFormat.KEY_SAMPLE_RATE)
        && compareMediaFormatItem(referenceFormat, testedFormat, MediaFormat.KEY_IS_ADTS);
  }

  private static boolean compareMediaFormatItem(MediaFormat referenceFormat, MediaFormat testedFormat, String item) {
    if ((referenceFormat.containsKey(item) && testedFormat.containsKey(item))
        && referenceFormat.getInteger(item) != testedFormat.getInteger(item)) {
          Log.e(TAG, "Track " + item + " doesn't match");
          return false;
      }
    // Both have the key with equal values, or neither has it, so a key present in only one format
    // counts as a mismatch.
    return referenceFormat.containsKey(item) == testedFormat.containsKey(item);
  }
}
