package com.google.android.libraries.kids.creative.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaFormat;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.kids.cameraroll.CameraRoll;
import com.google.android.libraries.kids.video.VideoJoiner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * The game's part of the small libraries: it joins two recorded scenes, asks the media scanner to
 * index the result, and completes a task. Robolectric's extractor, codecs and muxer stand in for
 * the device, which here holds two short scenes. Run it with
 * {@code mvn -q test -Dtest=MediaLibrariesExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLibrariesExample {
  @Test
  public void joinScanAndComplete() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    File scenes = application.getCacheDir();
    String first = recordedScene(new File(scenes, "scene1.mp4"));
    String second = recordedScene(new File(scenes, "scene2.mp4"));
    ShadowMediaCodec.addEncoder(VideoJoiner.MIME_TYPE,
        new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));

    VideoJoiner joiner = new VideoJoiner();
    joiner.addInputVideo(first);
    joiner.addInputVideo(second);
    File joined = new File(scenes, "joined.mp4");
    boolean success = joiner.generateConcatenatedVideo(joined.getPath());
    System.out.println("Joined " + joined + ": " + success + " (" + joined.length() + " bytes)");

    CameraRoll.scanFile(application, joined.getPath());
    System.out.println("Asked the media scanner: "
        + shadowOf(application).getBroadcastIntents().get(0));

    TaskCompletionSource<String> upload = new TaskCompletionSource<>();
    upload.setResult(joined.getPath());
    System.out.println("Task completed; completing it again refused: "
        + !upload.trySetException(new Exception("late")));
  }

  private static String recordedScene(File file) {
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 360);
    format.setLong(MediaFormat.KEY_DURATION, 2000000);
    ShadowMediaExtractor.addTrack(
        DataSource.toDataSource(file.getPath()), format, new byte[] {0, 0, 0, 1, 0x65});
    return file.getPath();
  }
}
