/*
 * Asks the Android media scanner, through a broadcast, to scan the file at one path so it appears
 * in the media store.
 */
package com.google.android.libraries.kids.cameraroll;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class CameraRoll {

  private static final String TAG = "CameraRoll";

  public static void scanFile(Context context, String filePath) {
    File file = new File(filePath);
       context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
  }
}
