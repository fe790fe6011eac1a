// Stand-in: the nano form of the well-known type google.protobuf.Empty, which no served package
// holds. A message with no fields.
package com.google.protobuf.nano;

import java.io.IOException;

public final class Empty extends MessageNano {
  public Empty() {
    cachedSize = -1;
  }

  @Override
  public Empty mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
