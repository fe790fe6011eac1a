package com.google.android.libraries.kids.creative.client;

import java.io.IOException;

/** Utility class for processing exceptions returned by GRPC client. */
public final class GrpcExceptions {
    /**
     * Never returns normally. The IOException return type lets callers write "throw
     * handleException(e)".
     */
    public static IOException handleException(Exception e) throws IOException {
        if (e instanceof IOException) {
            throw (IOException) e;
        } else {
            // Wraps any other exception, keeping it as the cause.
            throw new IOException(e);
        }
    }
}
