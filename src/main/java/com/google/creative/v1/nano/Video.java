/*
 * Holds a video record of three fields and converts it to and from the protobuf wire format.
 * writeTo and computeSerializedSize apply the same skip rules field by field, so the reported size
 * matches the bytes written. mergeFrom reads tags until the input ends and fills the fields, and
 * parseFrom runs it on a fresh instance.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Video extends MessageNano {
  public String resourceName;
  public Thumbnail thumbnail;
  public String url;

  public Video() {
    clear();
  }

  /**
   * Resets every field to its default and sets cachedSize to -1 so that a size cached before the
   * reset is not reused.
   */
  public Video clear() {
    resourceName = "";
    thumbnail = null;
    url = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null or empty string is omitted, so a field at its default adds no bytes;
    // computeSerializedSize must keep the same condition.
    if (resourceName != null && !this.resourceName.equals("")) {
      output.writeString(1, resourceName);
    }
    if (thumbnail != null) {
      output.writeMessage(2, thumbnail);
    }
    if (url != null && !this.url.equals("")) {
      output.writeString(3, url);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (resourceName != null && !this.resourceName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, resourceName);
    }
    if (thumbnail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, thumbnail);
    }
    if (url != null && !this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, url);
    }
    return size;
  }

  @Override
  public Video mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with the length-delimited wire type 2, (1 << 3) | 2; 18 and 26 follow
        // the same rule for fields 2 and 3.
        case 10:
          resourceName = input.readString();
          break;
        case 18:
          // A second occurrence of field 2 merges into the existing thumbnail instead of replacing
          // it.
          if (thumbnail == null) {
            thumbnail = new Thumbnail();
          }
          input.readMessage(thumbnail);
          break;
        case 26:
          url = input.readString();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static Video parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Video(), data);
  }
}
