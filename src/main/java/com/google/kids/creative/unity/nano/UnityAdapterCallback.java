/*
 * Holds three strings, objectName, methodName and resultKey, as fields 1 to 3 and converts them to
 * and from the protobuf wire format; the request messages nest it as a field. Each non-empty
 * string is written, and computeSerializedSize counts the same strings.
 */
package com.google.kids.creative.unity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UnityAdapterCallback extends MessageNano {
  public String objectName;
  public String methodName;
  public String resultKey;

  public UnityAdapterCallback() {
    clear();
  }

  /**
   * Strings reset to empty, not null, so a newly built callback writes nothing and reads back as
   * all-empty.
   */
  public UnityAdapterCallback clear() {
    objectName = "";
    methodName = "";
    resultKey = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (objectName != null && !objectName.equals("")) {
      output.writeString(1, objectName);
    }
    if (methodName != null && !methodName.equals("")) {
      output.writeString(2, methodName);
    }
    if (resultKey != null && !resultKey.equals("")) {
      output.writeString(3, resultKey);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (objectName != null && !objectName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, objectName);
    }
    if (methodName != null && !methodName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, methodName);
    }
    if (resultKey != null && !resultKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, resultKey);
    }
    return size;
  }

  @Override
  public UnityAdapterCallback mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // An unrecognized tag is skipped, so input carrying fields this class doesn't declare
          // still parses; a false return means an end-group tag and stops the read.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          objectName = input.readString();
          break;
        }
        case 18: {
          methodName = input.readString();
          break;
        }
        // Tag 26 is field 3, length-delimited; a repeat overwrites the earlier string.
        case 26: {
          resultKey = input.readString();
          break;
        }
      }
    }
  }
}
