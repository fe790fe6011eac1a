/*
 * A protobuf nano message with one string field, name, which writeTo emits as field 1 and
 * mergeFrom reads back.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public  final class DeleteAccountRequest extends
    MessageNano {

  public String name;

  public DeleteAccountRequest() {
    clear();
  }

  /**
   * Resets to defaults; a cachedSize of -1 marks the serialized size as not yet computed.
   */
  public DeleteAccountRequest clear() {
    name = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null or empty name writes no field, and computeSerializedSize applies the same test so the
    // size it reports matches what is written.
    if (name != null
        && !name.equals("")) {
      output.writeString(1, name);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (name != null
        && !name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    return size;
  }

  @Override
  public DeleteAccountRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 ((1 << 3) | 2), the length-delimited encoding used
        // for strings.
        case 10: {
          name = input.readString();
          break;
        }
      }
    }
  }

}
