package com.google.android.libraries.kids.glexport;

/**
 * Message for ending the capture of a frame
 */
public class EncodeMsg implements Actor.Message<AsyncCapturing.Data> {
    private EncodeMsg() {}

    /**
     * Holds no per-call state, so the same object can sit in the queue many times.
     */
    private static EncodeMsg s_instance = null;

    /**
     * Returns a singleton EncodeMsg
     * @return the singleton EncodeMsg
     */
    public static EncodeMsg getInstance() {
        if (s_instance == null)
            s_instance = new EncodeMsg();

        return s_instance;
    }

    /**
     * Finishes the frame begun by CaptureFrameMsg, so it must be queued after it.
     */
    public AsyncCapturing.Data exec(AsyncCapturing.Data data) {
        data.videoCapture.endCaptureFrame();
        return data;
    }
}
