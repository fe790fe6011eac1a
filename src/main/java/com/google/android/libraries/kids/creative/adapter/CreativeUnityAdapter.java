/*
 * Bridges calls from a Unity game to the Creative SDK and reports results back as serialized
 * protos. Unity first calls initialize to store the API key and partition name, and showGallery
 * and downloadContent pass both to Creative.get() on every call, so initialize must come first.
 * Each SDK event is serialized and handed to notifyCallResult. That method appends the bytes to a
 * per-key queue in resultMap and sends Unity a message carrying only the callback's result key;
 * the payload is then read with getResult using that key. The gallery runs as a separate activity
 * whose close arrives in onActivityResult, while downloads run on AsyncTask's thread pool, so
 * resultMap is written from several threads.
 */
package com.google.android.libraries.kids.creative.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.ArraySet;
import android.util.Log;

import com.google.android.apps.common.proguard.UsedByNative;
import com.google.android.libraries.kids.creative.Creative;
import com.google.android.libraries.kids.creative.callbacks.ExploreCallbacks;
import com.google.android.libraries.kids.creative.client.DownloadProgressListener;
import com.google.creative.v1.nano.Asset;
import com.google.kids.creative.unity.nano.AddAssetResponse;
import com.google.kids.creative.unity.nano.AnalyticsMessageResponse;
import com.google.kids.creative.unity.nano.DownloadContentProgressResponse;
import com.google.kids.creative.unity.nano.DownloadContentRequest;
import com.google.kids.creative.unity.nano.InitializeSDKRequest;
import com.google.kids.creative.unity.nano.ShowGalleryRequest;
import com.google.kids.creative.unity.nano.UnityAdapterCallback;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A UnityPlayerActivity that receives commands from Unity and translates them into calls to
 * the Creative.
 */
@UsedByNative
public final class CreativeUnityAdapter extends UnityPlayerActivity {

    private static final String TAG = CreativeUnityAdapter.class.getSimpleName();
    /**
     * Request code passed to startExploringActivity and matched in onActivityResult to recognize
     * that the gallery has closed.
     */
    private static final int SHOW_GALLERY_REQUEST = 123;
    /**
     * Shared zero-length array that getResult returns when nothing is queued, so callers never
     * receive null.
     */
    private static final byte[] EMPTY_RESULT = new byte[0];

    private String apiClientKey;
    private String partitionName;
    /**
     * Names of assets added in the current gallery session. It is null before the first
     * showGallery and replaced with a new set on each launch, so the added state resets per
     * session.
     */
    private ArraySet<String> addedAssets;
    /**
     * Cleared after it fires in onActivityResult. A repeated result without a new showGallery then
     * sends nothing, because notifyCallResult ignores a null callback.
     */
    private UnityAdapterCallback exitGalleryCallback;

    /**
     * A FIFO of serialized responses for each result key, waiting to be fetched. Several progress
     * updates for one key queue up in order rather than overwriting each other.
     */
    private final Map<String, Queue<byte[]>> resultMap = new ConcurrentHashMap<>();

    /**
     * Initialize the Creative SDK.
     *
     * @param requestProto serialized
     *     {@link com.google.kids.creative.unity.nano.InitializeSDKRequest} proto.
     * @throws InvalidProtocolBufferNanoException if requestProto cannot be parsed.
     */
    public void initialize(byte[] requestProto) throws InvalidProtocolBufferNanoException {
        InitializeSDKRequest request = InitializeSDKRequest.parseFrom(requestProto);
        apiClientKey = request.apiClientKey;
        // A missing partition becomes the empty string, so setDataPartitionName always receives a
        // non-null value.
        partitionName = request.partitionName == null ? "" : request.partitionName;
    }

    /**
     * Retrieves the result associated with the given {@code resultKey}. The result is reported with
     * {@link #notifyCallResult(byte[], UnityAdapterCallback)}.
     *
     * @param resultKey the key associated with the result to be fetched.
     * @return the fetched proto as a byte array.
     */
    public byte[] getResult(String resultKey) {
        Queue<byte[]> results = resultMap.get(resultKey);
        byte[] result = null;
        if (results != null) {
            // poll removes the head, so each payload is returned once and payloads for one key
            // come back in the order they were queued.
            result = results.poll();
        }
        // An unknown key and an empty queue both yield EMPTY_RESULT. Callbacks sent with a null
        // response queue nothing, so fetching their key yields this too.
        return result != null ? result : EMPTY_RESULT;
    }

    /**
     * Shows the Creative gallery.
     *
     * Fueled by a request proto which includes what callbacks to kick off in response to intents
     * and when exiting the gallery.
     *
     * @param requestProto proto with gallery configuration and callbacks.
     */
    public void showGallery(byte[] requestProto) throws InvalidProtocolBufferNanoException {
        Log.i(TAG, "Showing the Gallery.");
        // A fresh set per gallery launch. The anonymous callbacks below reach this field through
        // the activity, so they always use whichever set is current.
        addedAssets = new ArraySet<>();
        final ShowGalleryRequest request = ShowGalleryRequest.parseFrom(requestProto);
        exitGalleryCallback = request.exitCallback;
        ExploreCallbacks exploreCallbacks = new ExploreCallbacks() {
            @Override
            public void onAddAsset(Asset asset) {
                // A null asset is only logged. A non-null asset is wrapped, queued under
                // addAssetCallback's key, and recorded so that isAssetAdded reports it.
                if (asset != null) {
                    Log.i(TAG, String.format("Selected asset %s for key %s", asset.name,
                        request.addAssetCallback.resultKey));
                    AddAssetResponse addAssetResponse = new AddAssetResponse();
                    addAssetResponse.asset = asset;
                    notifyCallResult(AddAssetResponse.toByteArray(addAssetResponse),
                        request.addAssetCallback);
                    // Recorded by name only, so two assets with the same name count as one.
                    addedAssets.add(asset.name);
                } else {
                    Log.e(TAG, "No asset was returned.");
                }
            }

            @Override
            public boolean isAssetAdded(Asset asset) {
                return addedAssets.contains(asset.name);
            }

            @Override
            public void onAnalyticsMessage(String key, Map<String, String> params) {
                AnalyticsMessageResponse response = new AnalyticsMessageResponse();
                response.key = key;
                if (params != null) {
                    // Map entries are copied into an array sized to the map, in the map's
                    // iteration order. With null params the response carries only the key.
                    response.params =
                        new AnalyticsMessageResponse.AnalyticsMessageParams[params.size()];
                    int index = 0;
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        AnalyticsMessageResponse.AnalyticsMessageParams messageParams =
                            new AnalyticsMessageResponse.AnalyticsMessageParams();
                        messageParams.key = entry.getKey();
                        messageParams.value = entry.getValue();
                        response.params[index] = messageParams;
                        index++;
                    }
                }
                notifyCallResult(AnalyticsMessageResponse.toByteArray(response),
                    request.analyticsCallback);
            }
        };

        // The stored key and partition are reapplied on each launch; the request code ties the
        // activity's result back to onActivityResult.
        Creative.get()
            .setApiKey(this, apiClientKey)
            .setDataPartitionName(this, partitionName)
            .startExploringActivity(this, SHOW_GALLERY_REQUEST, exploreCallbacks);
    }

    /**
     * Download creative assets given by the {@code requestProto}.
     *
     * @param requestProto serialized
     *     {@link com.google.kids.creative.unity.nano.DownloadContentRequest} proto.
     * @throws InvalidProtocolBufferNanoException if requestProto cannot be parsed.
     */
    public void downloadContent(byte[] requestProto) throws
        InvalidProtocolBufferNanoException {
        DownloadContentRequest request = DownloadContentRequest.parseFrom(requestProto);
        Log.i(TAG, "Downloading resource: " + request.resourceName);
        // Runs on the shared pool, so this call returns at once and several downloads may proceed
        // in parallel.
        new DownloadContentTask(request)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Performs one download off the main thread and forwards its progress and completion as
     * callback results.
     */
    private class DownloadContentTask extends AsyncTask<Void, Void, Void> {

        private final DownloadContentRequest request;

        DownloadContentTask(DownloadContentRequest request) {
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                Creative.get()
                    .setApiKey(CreativeUnityAdapter.this, apiClientKey)
                    .setDataPartitionName(CreativeUnityAdapter.this, partitionName)
                    .downloadContents(CreativeUnityAdapter.this,
                        request.resourceName, request.filePath,
                        new DownloadProgressListener() {
                            @Override
                            public void onProgressChanged(long downloadedBytes,
                                                          long mediaContentLength) {
                                // Each progress event queues a new proto under progressCallback's
                                // key; for example, 512 of 2048 bytes becomes bytesDownloaded=512
                                // and mediaContentLength=2048.
                                DownloadContentProgressResponse response = new DownloadContentProgressResponse();
                                response.bytesDownloaded = downloadedBytes;
                                response.mediaContentLength = mediaContentLength;
                                notifyCallResult(DownloadContentProgressResponse
                                                     .toByteArray(response),
                                    request.progressCallback);
                            }

                            @Override
                            public void onCompletion() {
                                // Completion carries no payload: Unity gets the message, but
                                // getResult for that key returns EMPTY_RESULT.
                                notifyCallResult(null, request.completionCallback);
                            }
                        });
            } catch (IOException e) {
                // An IOException is only logged. Neither callback fires, so Unity never hears of
                // completion.
                Log.e(TAG, "Failed to download contents of resource "
                    + request.resourceName + " to " + request.filePath, e);
            }
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the gallery's request code is handled; results for any other code are ignored.
        if (requestCode == SHOW_GALLERY_REQUEST) {
            // The gallery was closed. Notify back to Unity.
            notifyCallResult(null, exitGalleryCallback);
            exitGalleryCallback = null;
        }
    }

    /**
     * Queues the response, if any, under callback.resultKey, then notifies Unity with that key. A
     * null callback does nothing. A null response still sends the message with nothing queued.
     */
    private void notifyCallResult(byte[] response, UnityAdapterCallback callback) {
        if (callback == null) {
            return;
        }
        if (response != null) {
            // Locked so that two download threads cannot each put a new queue for the same key.
            synchronized (resultMap) {
                if (!resultMap.containsKey(callback.resultKey)) {
                    resultMap.put(callback.resultKey, new ConcurrentLinkedQueue<byte[]>());
                }
            }
            // Adding outside the lock works because the queue is concurrent and no queue is ever
            // removed from resultMap, so get cannot return null here.
            resultMap.get(callback.resultKey).add(response);
        }
        // The message is sent only while Unity has a current activity; the payload stays queued
        // either way.
        if (UnityPlayer.currentActivity != null) {
            UnityPlayer.UnitySendMessage(callback.objectName, callback.methodName,
                callback.resultKey);
        }
    }
}
