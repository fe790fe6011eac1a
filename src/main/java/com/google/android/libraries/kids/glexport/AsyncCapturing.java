package com.google.android.libraries.kids.glexport;

import android.opengl.EGL14;

/**
 * This class contains the VideoCapture and TextureRenderer instances and does
 * all of the hooking with the Actor. The view should initially create an actor
 * by calling init, setting all of the parameters for the video, and then call
 * start capturing to begin capturing. Capturing will occur asynchronously and
 * then stop capturing should be called which will stop the underlying Actor and
 * wait for the video file to be closed.
 */
public class AsyncCapturing {
    private static final String TAG = "AsyncCapturing";

    /**
     * The Data class that is the underlying value for all of the messages to use
     */
    public class Data {
        VideoCapture videoCapture;
        TextureRenderer textureRenderer;

        public Data() {
        }
    }

    /**
     * The actor thread owns the VideoCapture and TextureRenderer; all work on them goes through
     * messages, so it runs on that thread in send order.
     */
    private Actor<Data> mActor = new Actor<>(new Data());

    // The preconstructed capture frame message -- updated to have the correct
    // texture ID
    private CaptureFrameMsg mCaptureFrameMsg = new CaptureFrameMsg();

    /**
     * Creates a new VideoCapture and TextureRenderer and initializes the video
     * with the correct settings
     */
    public void init(int width, int height, int frameRate, int bitRate, int iFrameInterval) {
        InitMsg msg = new InitMsg();
        msg.mWidth = width;
        msg.mHeight = height;
        msg.mFrameRate = frameRate;
        msg.mBitRate = bitRate;
        msg.mIFrameInterval = iFrameInterval;
        // Read here because eglGetCurrentContext reports the calling thread's context, which the
        // actor thread does not have.
        msg.mCurrentContext = EGL14.eglGetCurrentContext();
        mActor.send(msg);
    }

    /**
     * Starts the asynchronous capturing to the given path
     */
    public void startCapturing(String path) {
        StartCaptureMsg msg = new StartCaptureMsg(path);
        mActor.send(msg);
    }

    /**
     * Captures a single frame of video
     *
     * @param textureID ID of texture to capture
     * @return false if the actor has recorded an exception, true otherwise
     */
    public boolean captureFrame(int textureID) {
        // Once any message has failed, no more frames are queued.
        if (mActor.getException() != null)
            return false;

        mCaptureFrameMsg.setTextureID(textureID);
        mActor.send(mCaptureFrameMsg);
        // The one CaptureFrameMsg object is reused, so waiting keeps the next setTextureID from
        // changing a message still in the queue; the encode step is not waited for.
        mActor.await();
        mActor.send(EncodeMsg.getInstance());
        return true;
    }

    /**
     * Stops capturing and kills the actor.
     */
    public void stopCapturing() {
        mActor.send(new StopCaptureMsg());
        // Returns once StopCaptureMsg and everything before it have run.
        mActor.kill();
    }
}
