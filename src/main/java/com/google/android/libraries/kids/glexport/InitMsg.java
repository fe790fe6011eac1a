/*
 * Runs on the actor thread. It builds the VideoCapture from the EGL context the caller had current
 * and creates the TextureRenderer while the capture's context is current, so its GL objects belong
 * there.
 */
package com.google.android.libraries.kids.glexport;

import android.opengl.EGLContext;
import android.util.Log;

/**
 * Init message to create the VideoCapture object and TextureRenderer objects
 * in the correct threads and render context.
 */
public class InitMsg implements Actor.Message<AsyncCapturing.Data> {
    private static final String TAG = "InitMsg";

    public int mWidth, mHeight, mFrameRate, mBitRate, mIFrameInterval;
    public EGLContext mCurrentContext;

    public AsyncCapturing.Data exec(AsyncCapturing.Data data) {
        try {
            data.videoCapture = new VideoCapture();
            data.videoCapture.init(mWidth, mHeight, mFrameRate, mBitRate, mIFrameInterval, mCurrentContext);
            data.videoCapture.makeContextCurrent();
            // The finally block restores the previous context even if renderer creation throws.
            try {
                data.textureRenderer = new TextureRenderer();
            } finally {
                data.videoCapture.restoreContext();
            }
        } catch (Exception e) {
            Log.e(TAG, "exec", e);
        }
        return data;
    }
}
