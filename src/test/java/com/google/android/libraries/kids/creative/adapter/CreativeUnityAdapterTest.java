/*
 * Drives the adapter through a test host against a local test server from TestHost. initialize
 * sets the data partition and readies the gallery launch; results are queued under a key and
 * handed out by getResult, which returns an empty array once drained or for an unknown key.
 * downloadContent writes the file and reports progress and completion through the callbacks in the
 * request. Because the download runs on AsyncTask's pool, runDownload waits for that pool's
 * completed-task count to rise.
 */
package com.google.android.libraries.kids.creative.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.toList;

import android.app.Application;
import android.os.AsyncTask;

import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.testing.Looping;
import com.google.android.libraries.kids.creative.testing.TestHost;
import com.google.android.libraries.kids.creative.testing.UnityHost;
import com.google.android.libraries.kids.creative.ui.gallery.GalleryActivity;
import com.google.kids.creative.unity.nano.AnalyticsMessageResponse;
import com.google.kids.creative.unity.nano.DownloadContentProgressResponse;
import com.google.kids.creative.unity.nano.DownloadContentRequest;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calls that Unity makes on the adapter: initialize, getResult and downloadContent. */
@RunWith(RobolectricTestRunner.class)
public class CreativeUnityAdapterTest {
  /**
   * Base address of the content the test server serves; request() appends the file name to it.
   */
  private static final String CONTENT = "http://localhost:8480/content/";

  private Application application;
  private UnityHost unity;

  @Before
  public void setUp() throws Exception {
    // Each test gets a new process with the server and a new host, so results queued in one test
    // are not seen in another.
    application = TestHost.newProcessWithServer();
    unity = new UnityHost();
  }

  @Test
  public void initializeFeedsTheGalleryAndResultsQueuePerKey() throws Exception {
    // The second argument becomes the data partition name, checked through CreativeContext just
    // below.
    unity.initialize("test-key", "DemoApp");
    unity.showGallery();
    CreativeContext context = CreativeContext.get(application);
    assertEquals("DemoApp", context.getDataPartitionName());
    // showGallery leaves the launch intent on the host, where its component is compared with
    // GalleryActivity.
    assertEquals(GalleryActivity.class.getName(),
        unity.galleryRequest.intent.getComponent().getClassName());

    context.getAnalyticsClient().screenStarted("First", null, null);
    context.getAnalyticsClient().screenStarted("Second", null, null);
    // Earlier events may also be queued under this key, so only the last two responses are
    // checked, in the order the screens started.
    List<AnalyticsMessageResponse> results =
        unity.results(UnityHost.ANALYTICS_KEY, AnalyticsMessageResponse::new);
    assertEquals("Client-First-View", results.get(results.size() - 2).key);
    assertEquals("Client-Second-View", results.get(results.size() - 1).key);
    // Reading the results drained the queue, so the key now yields an empty array; an unknown key
    // gives the same instead of failing.
    assertEquals(0, unity.adapter.getResult(UnityHost.ANALYTICS_KEY).length);
    assertEquals(0, unity.adapter.getResult("unknown").length);
    // A single 0xff byte is not a valid message, so initialize throws the parse exception instead
    // of accepting it.
    assertThrows(InvalidProtocolBufferNanoException.class,
        () -> unity.adapter.initialize(new byte[] {(byte) 0xff}));
  }

  @Test
  public void downloadReportsProgressAndCompletion() throws Exception {
    // An empty partition name is accepted here; these tests only concern downloads.
    unity.initialize("test-key", "");
    File file = new File(application.getCacheDir(), "castle.bundle");

    runDownload(request(CONTENT + "castle.bundle", file));

    assertTrue(unity.messages.contains("OnDone:done"));
    assertArrayEquals(Files.readAllBytes(Paths.get("stubs/media/content/castle.bundle")),
        Files.readAllBytes(file.toPath()));
    List<DownloadContentProgressResponse> progress =
        unity.results("progress", DownloadContentProgressResponse::new);
    // The last report comes with the completion.
    assertEquals(List.of(65536L, 131072L, 150000L),
        progress.stream().map(response -> response.bytesDownloaded).collect(toList()));
    // The final report also carries the content length, equal to the bytes downloaded, 150000.
    assertEquals(150000L, progress.get(2).mediaContentLength);
    assertEquals(0, unity.adapter.getResult("done").length);
  }

  @Test
  public void failedDownloadSendsNoCompletion() throws Exception {
    unity.initialize("test-key", "");

    runDownload(
        request(CONTENT + "missing.bundle", new File(application.getCacheDir(), "missing")));

    // A missing file on the server produces neither the completion message nor any progress
    // result.
    assertFalse(unity.messages.contains("OnDone:done"));
    assertTrue(unity.results("progress", DownloadContentProgressResponse::new).isEmpty());
  }

  /** Starts the download and waits for its task, which runs on AsyncTask's pool. */
  private void runDownload(byte[] request) throws InvalidProtocolBufferNanoException {
    ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    // The count is taken before starting, so the wait ends once one more task on that pool has
    // finished, which is expected to be this download.
    long finished = executor.getCompletedTaskCount();
    unity.adapter.downloadContent(request);
    Looping.waitUntil(() -> executor.getCompletedTaskCount() > finished);
  }

  private static byte[] request(String resourceName, File file) {
    DownloadContentRequest request = new DownloadContentRequest();
    request.resourceName = resourceName;
    request.filePath = file.getPath();
    // Each callback names a method on the host and a result key; completion shows up in messages
    // as the pair joined by a colon, as in OnDone:done.
    request.progressCallback = UnityHost.callback("OnProgress", "progress");
    request.completionCallback = UnityHost.callback("OnDone", "done");
    // The adapter receives the request as serialized bytes, as it does in initialize.
    return MessageNano.toByteArray(request);
  }
}
