/*
 * Wraps a single asset message as field 2 and converts it to and from the protobuf wire format;
 * writeTo and computeSerializedSize both skip a null asset, so the size matches the written bytes.
 */
package com.google.kids.creative.unity.nano;

import com.google.creative.v1.nano.Asset;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddAssetResponse extends MessageNano {
  public Asset asset;

  public AddAssetResponse() {
    clear();
  }

  public AddAssetResponse clear() {
    asset = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (asset != null) {
      output.writeMessage(2, asset);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (asset != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, asset);
    }
    return size;
  }

  @Override
  public AddAssetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          // done
          return this;
        default: {
          // Unknown tags are skipped; parseUnknownField returns false on an end-group tag, which
          // ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            // Done
            return this;
          }
          break;
        }
        case 18: {
          // Tag 18 is field 2, length-delimited; repeated occurrences merge into the same asset
          // instance.
          if (asset == null) {
            asset = new Asset();
          }
          input.readMessage(asset);
          break;
        }
      }
    }
  }
}
