package com.google.android.libraries.kids.creative.client;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;
import com.google.auth.Credentials;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/** An {@code HttpClient} used for downloading from binary content endpoints. */
/* package */ class HttpClient implements Closeable {
    private final Credentials credentials;
    private final DataPartition dataPartition;
    private final HttpTransport httpTransport;
    private final HttpRequestInitializer httpRequestInitializer;

    /**
     * The request initializer is built once and shared by every download from this client.
     */
    public HttpClient(Credentials credentials, DataPartition dataPartition,
            HttpTransport httpTransport) {
        this.credentials = credentials;
        this.httpTransport = httpTransport;
        this.dataPartition = dataPartition;
        this.httpRequestInitializer = createHttpRequestInitializer();
    }

    /**
     * Method invoked for downloading from binary content endpoints.
     *
     * @param url the url supplied for downloading data.
     * @param output the destination of downloaded data.
     * @param downloadProgressListener the callback invoked while data is downloaded.
     * @throws IOException if the download fails.
     */
    final void executeGet(
            GenericUrl url, OutputStream output, DownloadProgressListener downloadProgressListener)
            throws IOException {
        MediaHttpDownloader downloader =
                new MediaHttpDownloader(httpTransport, httpRequestInitializer);
        downloader.setProgressListener(
                new MediaHttpDownloaderProgressListener() {
                    @Override
                    public void progressChanged(MediaHttpDownloader downloader) throws IOException {
                        // No break after MEDIA_COMPLETE: a finished download also reports its
                        // final counts, after onCompletion.
                        switch (downloader.getDownloadState()) {
                            case MEDIA_COMPLETE:
                                downloadProgressListener.onCompletion();
                            case MEDIA_IN_PROGRESS:
                                // While the progress is unknown (0), the total size is reported as 0.
                                long bytesDownloaded = downloader.getNumBytesDownloaded();
                                // getProgress is the downloaded fraction, so 32768 bytes at 0.25
                                // gives a total of 131072.
                                long totalBytesToDownload =
                                        downloader.getProgress() == 0
                                                ? 0
                                                : Math.round(bytesDownloaded / downloader.getProgress());
                                downloadProgressListener.onProgressChanged(
                                        bytesDownloaded, totalBytesToDownload);
                                break;
                            default:
                        }
                    }
                });
        // Downloads in ranges of 64 KiB per request.
        downloader.setChunkSize(65536);
        downloader.download(url, output);
    }

    final void executeGet(
            String url, OutputStream output, DownloadProgressListener downloadProgressListener)
            throws IOException {
        executeGet(new GenericUrl(url), output, downloadProgressListener);
    }

    private HttpRequestInitializer createHttpRequestInitializer() {
        return new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) throws IOException {
                // Intercept request.
                RequestHandler requestHandler = new RequestHandler();
                httpRequest.setInterceptor(requestHandler);
                // Handle unsuccessful responses.
                httpRequest.setUnsuccessfulResponseHandler(requestHandler);
            }
        };
    }

    /**
     * Shuts down the transport passed to the constructor, even though this client did not create
     * it.
     */
    @Override
    public void close() throws IOException {
        httpTransport.shutdown();
    }

    /**
     * An {@code HttpExecuteInterceptor} used to add headers to {@code HttpRequest}s. In addition, this
     * class provides an {@code HttpUnsuccessfulResponseHandler} to retry requests when a 401
     * response is received (called only when unsuccessful HTTP status code is returned - e.g. auth
     * token has expired).
     */
    private class RequestHandler
            implements HttpExecuteInterceptor, HttpUnsuccessfulResponseHandler {
        /**
         * Credential headers are set first and partition headers second. set replaces, so a
         * partition key matching an auth header wins. Metadata is read on each execute, so a retry
         * carries refreshed tokens.
         */
        @Override
        public void intercept(HttpRequest request) throws IOException {
            // Add headers for authentication.
            Map<String, List<String>> requestHeaders = credentials.getRequestMetadata();
            for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
                request.getHeaders().set(entry.getKey(), entry.getValue());
            }
            // Add headers for data partition.
            for (Map.Entry<String, String> entry : dataPartition.getRequestMetadata().entrySet()) {
                request.getHeaders().set(entry.getKey(), entry.getValue());
            }
        }

        /**
         * Returns true only after refreshing on a 401, which asks the library to retry. A refresh
         * IOException propagates to the caller.
         */
        @Override
        public boolean handleResponse(HttpRequest request, HttpResponse response, boolean retry)
                throws IOException {
            boolean refreshed = false;
            if (response.getStatusCode() == 401) {
                credentials.refresh();
                refreshed = true;
            }
            return refreshed;
        }
    }
}
