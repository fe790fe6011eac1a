// Stand-in: the nano form of the well-known type google.protobuf.Timestamp, which no served
// package holds. Nothing here reads its fields (seconds and nanos), so parsing skips them.
package com.google.protobuf.nano;

import java.io.IOException;

public final class Timestamp extends MessageNano {
  public Timestamp() {
    cachedSize = -1;
  }

  @Override
  public Timestamp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
