/*
 * Groups three UnityAdapterCallback messages as fields 1 to 3 and converts them to and from the
 * protobuf wire format. Each callback is written only when it is non-null, and
 * computeSerializedSize checks the same condition, so the two never disagree. mergeFrom creates
 * each callback the first time its tag appears and merges repeats into it; parseFrom runs this on
 * a fresh instance.
 */
package com.google.kids.creative.unity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShowGalleryRequest extends MessageNano {
  public UnityAdapterCallback addAssetCallback;
  public UnityAdapterCallback exitCallback;
  public UnityAdapterCallback analyticsCallback;

  public ShowGalleryRequest() {
    clear();
  }

  /**
   * A null callback means unset, so after clear none of the three is written.
   */
  public ShowGalleryRequest clear() {
    addAssetCallback = null;
    exitCallback = null;
    analyticsCallback = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (addAssetCallback != null) {
      output.writeMessage(1, addAssetCallback);
    }
    if (exitCallback != null) {
      output.writeMessage(2, exitCallback);
    }
    if (analyticsCallback != null) {
      output.writeMessage(3, analyticsCallback);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For each callback present, computeMessageSize covers the tag, the length prefix and the
    // nested message's own size.
    if (addAssetCallback != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, addAssetCallback);
    }
    if (exitCallback != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, exitCallback);
    }
    if (analyticsCallback != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, analyticsCallback);
    }
    return size;
  }

  @Override
  public ShowGalleryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // Created only on the first occurrence, so a second tag 10 entry merges its fields into
          // the same callback instead of discarding the first.
          if (addAssetCallback == null) {
            addAssetCallback = new UnityAdapterCallback();
          }
          input.readMessage(addAssetCallback);
          break;
        }
        case 18: {
          if (exitCallback == null) {
            exitCallback = new UnityAdapterCallback();
          }
          input.readMessage(exitCallback);
          break;
        }
        case 26: {
          if (analyticsCallback == null) {
            analyticsCallback = new UnityAdapterCallback();
          }
          input.readMessage(analyticsCallback);
          break;
        }
      }
    }
  }

  /**
   * Throws InvalidProtocolBufferNanoException if data is not a well-formed message.
   */
  public static ShowGalleryRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ShowGalleryRequest(), data);
  }
}
