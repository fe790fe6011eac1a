/*
 * Holds four string settings for initialization and converts them to and from the protobuf wire
 * format as fields 1 to 4. writeTo and computeSerializedSize share one rule, that a null or empty
 * string is left out, so the computed size matches what is written. mergeFrom reads tags until the
 * input ends, and parseFrom applies it to a new instance.
 */
package com.google.kids.creative.unity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InitializeSDKRequest extends MessageNano {
  public String appName;
  public String appIconPath;
  public String apiClientKey;
  public String partitionName;

  public InitializeSDKRequest() {
    clear();
  }

  /**
   * Setting cachedSize to -1 drops any size computed before the reset, because the fields that
   * size was based on change here.
   */
  public InitializeSDKRequest clear() {
    appName = "";
    appIconPath = "";
    apiClientKey = "";
    partitionName = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields are written in ascending number order; an empty string is omitted and reads back as
    // empty because clear sets the same default.
    if (appName != null && !appName.equals("")) {
      output.writeString(1, appName);
    }
    if (appIconPath != null && !appIconPath.equals("")) {
      output.writeString(2, appIconPath);
    }
    if (apiClientKey != null && !apiClientKey.equals("")) {
      output.writeString(3, apiClientKey);
    }
    if (partitionName != null && !partitionName.equals("")) {
      output.writeString(4, partitionName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (appName != null && !appName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, appName);
    }
    if (appIconPath != null && !appIconPath.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, appIconPath);
    }
    if (apiClientKey != null && !apiClientKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, apiClientKey);
    }
    if (partitionName != null && !partitionName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, partitionName);
    }
    return size;
  }

  @Override
  public InitializeSDKRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; if a field appears twice, the
        // later string wins.
        case 10: {
          appName = input.readString();
          break;
        }
        case 18: {
          appIconPath = input.readString();
          break;
        }
        case 26: {
          apiClientKey = input.readString();
          break;
        }
        case 34: {
          partitionName = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Input that ends early or is malformed makes this throw InvalidProtocolBufferNanoException.
   */
  public static InitializeSDKRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new InitializeSDKRequest(), data);
  }
}
