/*
 * Runs Capturing and AsyncCapturing end to end on Robolectric's EGL, codec and muxer, and each run
 * writes an mp4 into a JUnit temporary folder. The synchronous test follows the needed order:
 * init, startCapturing on a path, frames, stopCapturing. It also checks that a frame is refused
 * before that order starts. The async test shows that a failure on the actor appears only at the
 * next call.
 */
package com.google.android.libraries.kids.glexport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Capturing GL textures into an mp4, with Robolectric's EGL, codec and muxer as device. */
@RunWith(RobolectricTestRunner.class)
public class CapturingTest {
  @Rule public final TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void framesGoThroughTheEncoderIntoTheFile() throws Exception {
    Capturing capturing = new Capturing();
    // Before init and startCapturing, a frame is refused with false.
    assertFalse(capturing.captureFrame(1));
    File video = new File(folder.getRoot(), "scene.mp4");

    capturing.init(320, 240, 30, 2000000, 1);
    capturing.startCapturing(video.getPath());
    for (int frame = 0; frame < 3; frame++) {
      assertTrue(capturing.captureFrame(7));
    }
    // While capturing, the argument -1 gives false, where 7 gave true.
    assertFalse(capturing.captureFrame(-1));
    capturing.stopCapturing();

    assertTrue(video.isFile());
  }

  @Test
  public void asyncCaptureRunsOnItsActorAndStopsOnAFailure() throws Exception {
    AsyncCapturing capturing = new AsyncCapturing();
    File video = new File(folder.getRoot(), "async.mp4");
    capturing.init(320, 240, 30, 2000000, 1);
    capturing.startCapturing(video.getPath());
    assertTrue(capturing.captureFrame(7));
    assertTrue(capturing.captureFrame(7));
    capturing.stopCapturing();
    assertTrue(video.isFile());

    // Without init the first frame fails on the actor, and no frame is taken after that.
    AsyncCapturing uninitialized = new AsyncCapturing();
    // True even though this frame will fail: the call returns before the actor runs it.
    assertTrue(uninitialized.captureFrame(7));
    assertFalse(uninitialized.captureFrame(7));
    // stopCapturing is still called on the failed capturer and must not throw.
    uninitialized.stopCapturing();
  }
}
