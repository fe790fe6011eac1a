/*
 * Plays the game's side of CreativeUnityAdapter: it installs itself as the UnityPlayer engine,
 * builds the adapter activity and sends it nano protobuf requests as byte arrays. The adapter
 * answers through onMessage with a method name and a result key, which is recorded as
 * "method:key". The test then drains the queued results for that key with results(). showGallery
 * also keeps the started-for-result request, so a test can build GalleryActivity from its intent
 * and later hand a result back to the adapter under the same request code.
 */
package com.google.android.libraries.kids.creative.testing;

import static org.robolectric.Shadows.shadowOf;

import com.google.android.libraries.kids.creative.adapter.CreativeUnityAdapter;
import com.google.android.libraries.kids.creative.ui.gallery.GalleryActivity;
import com.google.kids.creative.unity.nano.InitializeSDKRequest;
import com.google.kids.creative.unity.nano.ShowGalleryRequest;
import com.google.kids.creative.unity.nano.UnityAdapterCallback;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The game's side: starts CreativeUnityAdapter and records what reaches the engine. */
public final class UnityHost implements UnityPlayer.Engine {
  /**
   * Result keys given in the callbacks; onMessage receives them as its message, and results()
   * drains the queue for each one.
   */
  public static final String EXIT_KEY = "exit";
  public static final String ADD_ASSET_KEY = "addAsset";
  public static final String ANALYTICS_KEY = "analytics";

  /** Each message as "method:resultKey". */
  public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
  public final CreativeUnityAdapter adapter;
  /**
   * Filled by showGallery; it holds the intent and request code the adapter used.
   */
  public ShadowActivity.IntentForResult galleryRequest;

  public UnityHost() {
    // Set before the adapter is built, so any message the adapter sends from its setup onward
    // reaches this instance.
    UnityPlayer.engine = this;
    adapter = Robolectric.buildActivity(CreativeUnityAdapter.class).setup().get();
  }

  @Override
  public void onMessage(String gameObject, String methodName, String message) {
    messages.add(methodName + ":" + message);
  }

  /**
   * The adapter calls back on the game object "Game" with methodName and passes resultKey, so a
   * test looks for "methodName:resultKey" in messages.
   */
  public static UnityAdapterCallback callback(String methodName, String resultKey) {
    UnityAdapterCallback callback = new UnityAdapterCallback();
    callback.objectName = "Game";
    callback.methodName = methodName;
    callback.resultKey = resultKey;
    return callback;
  }

  public void initialize(String apiKey, String partition) throws InvalidProtocolBufferNanoException {
    InitializeSDKRequest request = new InitializeSDKRequest();
    request.apiClientKey = apiKey;
    request.partitionName = partition;
    adapter.initialize(MessageNano.toByteArray(request));
  }

  /** Shows the gallery, and starts the activity that the adapter asked for. */
  public ActivityController<GalleryActivity> showGallery()
      throws InvalidProtocolBufferNanoException {
    ShowGalleryRequest request = new ShowGalleryRequest();
    request.exitCallback = callback("OnExit", EXIT_KEY);
    request.addAssetCallback = callback("OnAddAsset", ADD_ASSET_KEY);
    request.analyticsCallback = callback("OnAnalytics", ANALYTICS_KEY);
    adapter.showGallery(MessageNano.toByteArray(request));
    // Robolectric records the start instead of launching anything, so the gallery is built here
    // from the recorded intent.
    galleryRequest = shadowOf(adapter).getNextStartedActivityForResult();
    return Robolectric.buildActivity(GalleryActivity.class, galleryRequest.intent).setup();
  }

  /** Every result queued under the key, oldest first. */
  public <T extends MessageNano> List<T> results(String key, Supplier<T> factory)
      throws InvalidProtocolBufferNanoException {
    List<T> results = new ArrayList<>();
    // Each getResult call takes the next queued result; a zero-length array ends the loop, and
    // each result is parsed into a fresh message from factory.
    for (byte[] result = adapter.getResult(key); result.length > 0;
        result = adapter.getResult(key)) {
      results.add(MessageNano.mergeFrom(factory.get(), result));
    }
    return results;
  }
}
