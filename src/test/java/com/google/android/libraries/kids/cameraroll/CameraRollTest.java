/*
 * Calls scanFile with a path and reads the broadcasts that Robolectric recorded for the
 * application, expecting exactly one media-scanner scan intent whose data is that file's URI.
 */
package com.google.android.libraries.kids.cameraroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media scanner is asked to index the file. */
@RunWith(RobolectricTestRunner.class)
public class CameraRollTest {
  @Test
  public void scanFileBroadcastsTheFileUri() {
    Application application = RuntimeEnvironment.getApplication();

    CameraRoll.scanFile(application, "/sdcard/Movies/joined.mp4");

    // Robolectric's shadow keeps each broadcast intent sent by the application, in order, so the
    // count must be exactly one.
    List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
    assertEquals(1, broadcasts.size());
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
    // Building the expected URI with Uri.fromFile gives the same file-scheme form that scanFile is
    // expected to send.
    assertEquals(Uri.fromFile(new File("/sdcard/Movies/joined.mp4")), broadcasts.get(0).getData());
  }
}
