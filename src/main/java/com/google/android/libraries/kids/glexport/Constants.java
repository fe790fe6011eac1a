package com.google.android.libraries.kids.glexport;

/**
 * This class exists for putting constants for the libraries to communicate.
 */
public final class Constants
{
    /** Number of bytes per float number. */
    public static final int BYTES_PER_FLOAT = 4;

    /** The mime type for video codecs. */
    public static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video Coding

    /** The interval between I frames. */
    public static final int IFRAME_INTERVAL = 10;

    /** Number of microseconds to wait for timeout. */
    public static final int TIMEOUT_USEC = 10000;
}
