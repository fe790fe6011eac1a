package com.google.android.libraries.kids.creative.examples;

import com.google.android.libraries.kids.glexport.Capturing;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part of glexport, from its GL thread: init, start, a few frames of its render
 * texture, stop. Robolectric's EGL, codec and muxer stand in for the device: nothing is drawn, and
 * its codec encodes nothing from a surface, so the file that the muxer writes stays empty here; on
 * a device it holds the H.264 video. Run it with {@code mvn -q test -Dtest=GlCaptureExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GlCaptureExample {
  @Test
  public void capture() throws Exception {
    File video = new File(System.getProperty("java.io.tmpdir"), "glexport-example.mp4");
    Capturing capturing = new Capturing();
    capturing.init(640, 360, 30, 4000000, 1);
    capturing.startCapturing(video.getPath());
    int renderTexture = 1;
    for (int frame = 0; frame < 30; frame++) {
      System.out.println("Frame " + frame + " captured: " + capturing.captureFrame(renderTexture));
    }
    capturing.stopCapturing();
    System.out.println("The capture is at " + video.getPath() + " (" + video.length() + " bytes)");
  }
}
