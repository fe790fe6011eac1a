package com.google.android.libraries.kids.glexport;

import android.util.Log;

import java.io.IOException;

/**
 * The start capture message for making an actor begin capturing to the given
 * path.
 */
public class StartCaptureMsg implements Actor.Message<AsyncCapturing.Data> {
    private static final String TAG = "StartCaptureMsg";

    private String mVideoPath;

    public StartCaptureMsg(String videoPath) {
        mVideoPath = videoPath;
    }

    /**
     * IOException from start is only logged and not recorded by the actor, so captureFrame still
     * returns true afterwards.
     */
    public AsyncCapturing.Data exec(AsyncCapturing.Data data) {
        try {
            data.videoCapture.start(mVideoPath);
        } catch (IOException e) {
            Log.e(TAG, "exec", e);
        }
        return data;
    }
}
