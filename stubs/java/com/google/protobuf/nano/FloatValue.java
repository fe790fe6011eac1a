// Stand-in: the nano form of the well-known type google.protobuf.FloatValue, which no served
// package holds: one float (field 1), used where an unset value must differ from 0.
package com.google.protobuf.nano;

import java.io.IOException;

public final class FloatValue extends MessageNano {
  public float value;

  public FloatValue() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (value != 0) {
      output.writeFloat(1, value);
    }
  }

  @Override
  protected int computeSerializedSize() {
    return value != 0 ? CodedOutputByteBufferNano.computeFloatSize(1, value) : 0;
  }

  @Override
  public FloatValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 13) {
        value = input.readFloat();
      } else if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
