package com.google.android.libraries.kids.glexport;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.Log;

/**
 * Wrapper class for the actual capturer. This class is supposed to abstract the
 * implementation of capturing so that it could be changed easily.
 */
public final class Capturing {
    private static final String TAG = "Capturing";

    private final VideoCapture videoCapture;
    private TextureRenderer textureRenderer;

    /**
     * Creates the VideoCapture that the frames from the textures can be sent to
     */
    public Capturing() {
        videoCapture = new VideoCapture();
    }

    /**
     * Initializes the video capture and creates the texture renderer
     *
     * @param width            width of the video
     * @param height           height of the video
     * @param frameRate        frames per second
     * @param bitRate          bits per second
     * @param iFrameInterval   seconds between I-frames
     */
    public void init(int width, int height, int frameRate, int bitRate, int iFrameInterval) {
        try {
            // The context of the calling thread is passed on, so init must be called on the GL
            // thread.
            EGLContext context = EGL14.eglGetCurrentContext();
            videoCapture.init(width, height, frameRate, bitRate, iFrameInterval, context);
            // TextureRenderer compiles shaders and builds buffers, so it is created while the
            // capture context is current; restoreContext then returns to the caller's context.
            videoCapture.makeContextCurrent();
            try {
                textureRenderer = new TextureRenderer();
            } finally {
                videoCapture.restoreContext();
            }
        } catch (Exception ex) {
            // Failures are only logged; textureRenderer may stay null, and captureFrame then
            // catches the resulting exception and returns false.
            Log.e(TAG, "Ignoring Exception " + ex);
        }
    }

    /**
     * Starts capturing of the frames that are being rendered
     *
     * @param path path of the video file
     */
    public void startCapturing(String path) {
        if (videoCapture == null) {
            Log.e(TAG, "videoCapture has not been initialized, not starting video capture");
        } else {
            Log.i(TAG, "Starting capturing to " + path);
            try {
                videoCapture.start(path);
            } catch (Exception ex) {
                Log.e(TAG, "Ignoring Exception " + ex);
            }
        }
    }

    /**
     * Captures the given frame. This must be called from the GL thread.
     * @param textureID ID of texture to capture
     * @return whether the frame was successfully captured
     */
    public boolean captureFrame(int textureID) {
        if (videoCapture == null) {
            Log.e(TAG, "video capture is not initialized, not capturing texture " + textureID);
            return false;
        }

        // Begin, render and end stay in this order; any exception returns false, possibly after
        // begin without a matching end.
        try {
            videoCapture.beginCaptureFrame();
            textureRenderer.renderTexture(textureID);
            videoCapture.endCaptureFrame();
        } catch (Exception ex) {
            Log.e(TAG, "Ignoring Exception ", ex);
            return false;
        }

        return true;
    }

    /**
     * Stops the capturing of frames
     */
    public void stopCapturing() {
        try {
            // Stop is skipped unless started, so calling this without a successful start does
            // nothing.
            if (videoCapture != null && videoCapture.isStarted())
                videoCapture.stop();
        } catch (Exception ex) {
            Log.e(TAG, "Ignoring Exception ", ex);
        }
    }
}
