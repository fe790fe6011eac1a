package com.google.android.libraries.kids.glexport;

import android.util.Log;

/**
 * The message for capturing a frame - this is used for an actor to capture a
 * frame of video.
 */
public class CaptureFrameMsg implements Actor.Message<AsyncCapturing.Data> {
    private static final String TAG = "CaptureFrameMsg";

    private int mTextureID = 0;

    public int getTextureID() {
        return mTextureID;
    }

    public void setTextureID(int newID) {
        mTextureID = newID;
    }

    /**
     * Runs on the actor thread after InitMsg has filled data; the frame is ended later by a
     * separate EncodeMsg.
     */
    public AsyncCapturing.Data exec(AsyncCapturing.Data data) {
        data.videoCapture.beginCaptureFrame();
        try {
            data.textureRenderer.renderTexture(mTextureID);
        } catch (IllegalAccessException e) {
            // A negative id is only logged, so it is never recorded as the actor's exception.
            Log.e(TAG,"capture frame", e);
        }
        return data;
    }
}
