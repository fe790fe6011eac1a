// Stand-in for ExoPlayer 1.x: learns the server's clock from a UTCTiming element, either from its
// value (urn:mpeg:dash:utc:direct:2014) or from the URL that it names
// (urn:mpeg:dash:utc:http-iso:2014), read through the data source. The callback runs on the
// looper of the calling thread.
package com.google.android.exoplayer.dash.mpd;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeParseException;

public final class UtcTimingElementResolver {

  /** Receives the offset of the server's clock from the given elapsed real time. */
  public interface UtcTimingCallback {
    void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset);

    void onTimestampError(UtcTimingElement utcTiming, IOException e);
  }

  public static void resolveTimingElement(UriDataSource dataSource, UtcTimingElement timingElement,
      long timingElementElapsedRealtime, UtcTimingCallback callback) {
    Handler handler =
        new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    new Thread(() -> {
      try {
        long serverTimeMs = serverTime(dataSource, timingElement);
        handler.post(() -> callback.onTimestampResolved(
            timingElement, serverTimeMs - timingElementElapsedRealtime));
      } catch (IOException e) {
        handler.post(() -> callback.onTimestampError(timingElement, e));
      }
    }).start();
  }

  private static long serverTime(UriDataSource dataSource, UtcTimingElement element)
      throws IOException {
    String time;
    if ("urn:mpeg:dash:utc:direct:2014".equals(element.schemeIdUri)) {
      time = element.value;
    } else if ("urn:mpeg:dash:utc:http-iso:2014".equals(element.schemeIdUri)) {
      try (InputStream in = dataSource.open(Uri.parse(element.value))) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int read; (read = in.read(buffer)) != -1; ) {
          body.write(buffer, 0, read);
        }
        time = new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
      }
    } else {
      throw new IOException("Unsupported UTC timing scheme " + element.schemeIdUri);
    }
    try {
      return Instant.parse(time).toEpochMilli();
    } catch (DateTimeParseException e) {
      throw new IOException("Bad UTC time " + time, e);
    }
  }
}
