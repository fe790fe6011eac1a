/*
 * Creates blocking Creative API stubs on a given channel; CreativeServices builds its gRPC service
 * client with this factory.
 */
package com.google.android.libraries.kids.creative.client;

import com.google.creative.v1.nano.CreativeGrpc;

import io.grpc.Channel;

final class CreativeServiceGrpcStubFactory
    implements GrpcStubFactory<CreativeGrpc.CreativeBlockingStub> {
  @Override
  public CreativeGrpc.CreativeBlockingStub newStub(Channel channel) {
    return CreativeGrpc.newBlockingStub(channel);
  }
}
