package com.google.android.libraries.kids.glexport;

/**
 * The message for stopping the capture -- used to asynchronously stop
 * the video capture.
 */
public class StopCaptureMsg implements Actor.Message<AsyncCapturing.Data> {
    /**
     * A null videoCapture or a failure in stop becomes the actor's recorded exception.
     */
    public AsyncCapturing.Data exec(AsyncCapturing.Data data) {
        data.videoCapture.stop();
        return data;
    }
}
