/*
 * Builds the gRPC stub of type S on the channel that GrpcClient opens.
 */
package com.google.android.libraries.kids.creative.client;

import io.grpc.Channel;
import io.grpc.stub.AbstractStub;

public interface GrpcStubFactory<S extends AbstractStub<S>> {
    public S newStub(Channel channel);
}
