package com.google.android.libraries.kids.creative.examples;

import static org.robolectric.Shadows.shadowOf;

import com.google.android.libraries.kids.creative.adapter.CreativeUnityAdapter;
import com.google.android.libraries.kids.creative.client.CreativeApiConstants;
import com.google.android.libraries.kids.creative.testing.Looping;
import com.google.android.libraries.kids.creative.testing.TestHost;
import com.google.android.libraries.kids.creative.ui.gallery.GalleryActivity;
import com.google.kids.creative.unity.nano.AddAssetResponse;
import com.google.kids.creative.unity.nano.AnalyticsMessageResponse;
import com.google.kids.creative.unity.nano.DownloadContentProgressResponse;
import com.google.kids.creative.unity.nano.DownloadContentRequest;
import com.google.kids.creative.unity.nano.InitializeSDKRequest;
import com.google.kids.creative.unity.nano.ShowGalleryRequest;
import com.google.kids.creative.unity.nano.UnityAdapterCallback;
import com.google.protobuf.nano.MessageNano;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Unity engine's part, against the stand-in server that README.md starts: it starts
 * CreativeUnityAdapter under Robolectric, calls initialize, showGallery and downloadContent as the
 * game does, and prints every result that a UnitySendMessage tells it to fetch. Run it with
 * {@code mvn -q test -Dtest=UnityGameExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
  private CreativeUnityAdapter adapter;
  private volatile boolean homeShown;
  private volatile boolean downloaded;

  @Test
  public void play() throws Exception {
    TestHost.signPackage(TestHost.newProcess());
    CreativeApiConstants.host = "localhost";
    UnityPlayer.engine = this::onMessage;
    adapter = Robolectric.buildActivity(CreativeUnityAdapter.class).setup().get();

    InitializeSDKRequest initialize = new InitializeSDKRequest();
    initialize.apiClientKey = "example-key";
    initialize.partitionName = "";
    adapter.initialize(MessageNano.toByteArray(initialize));

    ShowGalleryRequest showGallery = new ShowGalleryRequest();
    showGallery.exitCallback = callback("OnGalleryExit", "exit");
    showGallery.addAssetCallback = callback("OnAddAsset", "addAsset");
    showGallery.analyticsCallback = callback("OnAnalytics", "analytics");
    adapter.showGallery(MessageNano.toByteArray(showGallery));
    // Android starts the gallery that the adapter asked for.
    Robolectric.buildActivity(GalleryActivity.class,
        shadowOf(adapter).getNextStartedActivityForResult().intent).setup();
    Looping.waitUntil(() -> homeShown);

    DownloadContentRequest download = new DownloadContentRequest();
    download.resourceName = "http://localhost:8480/content/castle.bundle";
    download.filePath = new File(adapter.getCacheDir(), "castle.bundle").getPath();
    download.progressCallback = callback("OnDownloadProgress", "progress");
    download.completionCallback = callback("OnDownloadDone", "done");
    adapter.downloadContent(MessageNano.toByteArray(download));
    Looping.waitUntil(() -> downloaded);
  }

  private void onMessage(String gameObject, String method, String resultKey) {
    byte[] result = adapter.getResult(resultKey);
    MessageNano response = null;
    try {
      if (method.equals("OnAnalytics")) {
        AnalyticsMessageResponse analytics =
            MessageNano.mergeFrom(new AnalyticsMessageResponse(), result);
        homeShown |= analytics.key.equals("Client-Home-View");
        response = analytics;
      } else if (method.equals("OnAddAsset")) {
        response = MessageNano.mergeFrom(new AddAssetResponse(), result);
      } else if (method.equals("OnDownloadProgress")) {
        response = MessageNano.mergeFrom(new DownloadContentProgressResponse(), result);
      }
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    String printed = response == null
        ? result.length + " bytes" : response.toString().trim().replace("\n", ", ");
    System.out.println(gameObject + "." + method + "(" + resultKey + "): " + printed);
    downloaded |= method.equals("OnDownloadDone");
  }

  private static UnityAdapterCallback callback(String method, String resultKey) {
    UnityAdapterCallback callback = new UnityAdapterCallback();
    callback.objectName = "CreativeGame";
    callback.methodName = method;
    callback.resultKey = resultKey;
    return callback;
  }
}
