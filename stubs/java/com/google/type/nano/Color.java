// Stand-in: the nano form of google.type.Color, which no served package holds: red, green and
// blue in 0..1 (fields 1-3) and an optional alpha (field 4).
package com.google.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.FloatValue;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Color extends MessageNano {
  public float red;
  public float green;
  public float blue;
  public FloatValue alpha;

  public Color() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Like green and blue, a red of -0.0 equals 0 and is not written here, whereas generated nano
    // code compares float bits and writes it.
    if (red != 0) {
      output.writeFloat(1, red);
    }
    if (green != 0) {
      output.writeFloat(2, green);
    }
    if (blue != 0) {
      output.writeFloat(3, blue);
    }
    if (alpha != null) {
      output.writeMessage(4, alpha);
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (red != 0) {
      size += CodedOutputByteBufferNano.computeFloatSize(1, red);
    }
    if (green != 0) {
      size += CodedOutputByteBufferNano.computeFloatSize(2, green);
    }
    if (blue != 0) {
      size += CodedOutputByteBufferNano.computeFloatSize(3, blue);
    }
    if (alpha != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, alpha);
    }
    return size;
  }

  @Override
  public Color mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 13) {
        red = input.readFloat();
      } else if (tag == 21) {
        green = input.readFloat();
      } else if (tag == 29) {
        blue = input.readFloat();
      } else if (tag == 34) {
        if (alpha == null) {
          alpha = new FloatValue();
        }
        input.readMessage(alpha);
      } else if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
