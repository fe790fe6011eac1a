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
     * IOException from start is logged and rethrown, so the actor records it and captureFrame
     * returns false afterwards.
     */
    public AsyncCapturing.Data exec(AsyncCapturing.Data data) {
        try {
            data.videoCapture.start(mVideoPath);
        } catch (IOException e) {
            Log.e(TAG, "exec", e);
            throw new RuntimeException(e);
        }
        return data;
    }
}
