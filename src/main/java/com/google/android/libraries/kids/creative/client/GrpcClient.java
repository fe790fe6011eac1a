/*
 * Lazily opens one TLS gRPC channel to a fixed host and port, builds a stub on it through the
 * supplied factory, and keeps both until close shuts the channel down. Every call made through the
 * stub passes interceptors that add data-partition headers, an optional Cloud Trace header and
 * credential headers, and that refresh the credentials when a call ends UNAUTHENTICATED. The
 * interceptors read the client's fields when each call starts, so headers reflect the credentials
 * and partition metadata current at that moment. getStub must succeed before close has anything to
 * shut down.
 */
package com.google.android.libraries.kids.creative.client;

import android.net.SSLCertificateSocketFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.google.auth.Credentials;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.auth.ClientAuthInterceptor;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.AbstractStub;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

/** Abstract binding between a {@link io.grpc.stub.AbstractStub} and a serving path. */
abstract class GrpcClient<S extends AbstractStub<S>> implements Closeable {
    private static final String TAG = GrpcClient.class.getSimpleName();

    // The key to a metadata entry containing a Cloud Trace context, sent when tracing is enabled.
    private static final Metadata.Key<String> TRACING_HEADER_KEY =
            Metadata.Key.of("X-Cloud-Trace-Context", Metadata.ASCII_STRING_MARSHALLER);

    /**
     * Settings fixed at construction; none of them is used until getStub first builds the channel.
     */
    private final GrpcStubFactory<S> grpcStubFactory;
    private final Credentials credentials;
    private final DataPartition dataPartition;
    private final String host;
    private final int port;
    private final boolean enableTracing;
    /**
     * Null until the first successful getStub; holds the stub together with the channel it runs
     * on, so close can reach the channel and a single assignment sets both.
     */
    private StubWrapper<S> stubWrapper;

    /**
     * Only stores its arguments; no connection or stub is made here.
     */
    public GrpcClient(
            GrpcStubFactory<S> grpcStubFactory,
            Credentials credentials,
            DataPartition dataPartition,
            String host,
            int port,
            boolean enableTracing) {
        this.grpcStubFactory = grpcStubFactory;
        this.credentials = credentials;
        this.dataPartition = dataPartition;
        this.host = host;
        this.port = port;
        this.enableTracing = enableTracing;
    }

    final S getStub() {
        // The first check skips the lock once the stub exists; the second, made under the lock,
        // keeps two threads that both saw null from building two channels.
        if (stubWrapper == null) {
            synchronized (this) {
                if (stubWrapper == null) {
                    try {
                        ManagedChannel channel = createChannel();
                        S stub = grpcStubFactory.newStub(channel);
                        stubWrapper = new StubWrapper<>(stub, channel);
                    } catch (Exception e) {
                        // Building the channel or stub failed and stubWrapper stays null, so the
                        // next getStub call tries again from scratch.
                        Log.e(TAG, "Error Initializing GRPC Client", e);
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return stubWrapper.stub;
    }

    private ClientInterceptor getCredentialInterceptor() {
        // Adds the credentials' request metadata as headers on each call made through the channel.
        return new ClientAuthInterceptor(credentials, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public ClientInterceptor getDataPartitionInterceptor() {
        return new ClientInterceptor() {
            @Override
            public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
                    MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
                return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(
                        next.newCall(method, callOptions)) {
                    @Override
                    public void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {
                        // Partition metadata is read anew at each call start, copied into a fresh
                        // Metadata under ASCII keys and merged into the outgoing headers; an empty
                        // map adds nothing.
                        Metadata dataPartitionHeader = new Metadata();
                        for (Map.Entry<String, String> entry:
                                dataPartition.getRequestMetadata().entrySet()) {
                            dataPartitionHeader.put(
                                    Metadata.Key.of(entry.getKey(), Metadata.ASCII_STRING_MARSHALLER),
                                    entry.getValue());
                        }
                        headers.merge(dataPartitionHeader);
                        delegate().start(responseListener, headers);
                    }
                };
            }
        };
    }

    public ClientInterceptor getTracingInterceptor() {
        return new ClientInterceptor() {
            @Override
            public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
                    MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
                return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(
                        next.newCall(method, callOptions)) {
                    @Override
                    public void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {
                        // The flag is checked per call, and each traced call gets its own freshly
                        // generated trace context.
                        if (enableTracing) {
                            Metadata tracingHeader = new Metadata();
                            tracingHeader.put(TRACING_HEADER_KEY, newTraceContext());
                            headers.merge(tracingHeader);
                        }
                        delegate().start(responseListener, headers);
                    }
                };
            }
        };
    }

    private static String newTraceContext() {
        // Four random ints, each printed as exactly eight hex digits (a negative int such as -1
        // prints as ffffffff), give a 32-digit trace id; ";o=1" is the trace-enabled option of the
        // X-Cloud-Trace-Context format.
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            buffer.append(String.format("%08x", random.nextInt()));
        }
        return buffer.append(";o=1").toString();
    }

    private ClientInterceptor getErrorHandlingInterceptor() {
        return new ClientInterceptor() {
            @Override
            public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
                    MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
                return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(
                        next.newCall(method, callOptions)) {
                    @Override
                    public void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {
                        // Only the response listener is wrapped; the request and headers pass
                        // through unchanged.
                        super.start(getCredentialRefreshingListener(responseListener), headers);
                    }
                };
            }
        };
    }

    private <RespT> ClientCall.Listener<RespT> getCredentialRefreshingListener(
            ClientCall.Listener<RespT> listener) {
        return new ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(listener) {
            @Override
            public void onClose(Status status, Metadata trailers) {
                // On UNAUTHENTICATED the credentials are refreshed so later calls carry new
                // metadata; this call is not retried and its status still reaches the caller's
                // listener. A refresh failure is only logged.
                if (status.getCode() == Status.Code.UNAUTHENTICATED) {
                    try {
                        credentials.refresh();
                    } catch (IOException e) {
                        Log.e(TAG, "Error refreshing credentials.", e);
                    }
                }
                super.onClose(status, trailers);
            }
        };
    }

    private ManagedChannel createChannel() {
        // OkHttp transport over the TLS socket factory below; the interceptors are attached here,
        // so every call on this channel runs through them.
        return OkHttpChannelBuilder.forAddress(host, port)
                .sslSocketFactory(getSslCertificateSocketFactory())
                .intercept(
                        getDataPartitionInterceptor(),
                        getTracingInterceptor(),
                        getCredentialInterceptor(),
                        getErrorHandlingInterceptor())
                .build();
    }

    private SSLCertificateSocketFactory getSslCertificateSocketFactory() {
        // getDefault takes a handshake timeout in milliseconds, here 10 seconds, and the cast
        // reaches the Android-specific NPN setter. Advertising only "h2" asks the server for
        // HTTP/2, which gRPC runs on.
        SSLCertificateSocketFactory sslSocketFactory =
                (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(10 * 1000);
        sslSocketFactory.setNpnProtocols(new byte[][]{"h2".getBytes(StandardCharsets.US_ASCII)});

        return sslSocketFactory;
    }

    @Override
    public final void close() throws IOException {
        // If getStub never succeeded there is no channel and close does nothing; shutdown refuses
        // new calls on the channel while letting started ones finish.
        if (stubWrapper != null) {
            stubWrapper.channel.shutdown();
        }
    }

    private static class StubWrapper<S> {
        final S stub;
        final ManagedChannel channel;

        StubWrapper(S stub, ManagedChannel channel) {
            this.stub = stub;
            this.channel = channel;
        }
    }
}
