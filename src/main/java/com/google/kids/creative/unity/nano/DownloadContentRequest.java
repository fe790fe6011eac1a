/*
 * Describes a content download as a resource name, a file path and two UnityAdapterCallback
 * messages, and converts it to and from the protobuf wire format. writeTo and
 * computeSerializedSize apply the same skip rules to all four fields, so the size matches the
 * output. mergeFrom fills fields by tag until the input ends, and parseFrom runs it on a new
 * instance built from a byte array.
 */
package com.google.kids.creative.unity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DownloadContentRequest extends MessageNano {
  public String resourceName;
  public String filePath;
  public UnityAdapterCallback progressCallback;
  public UnityAdapterCallback completionCallback;

  public DownloadContentRequest() {
    clear();
  }

  /**
   * Callbacks start as null, so an unset callback is left out when written rather than sent as an
   * empty message.
   */
  public DownloadContentRequest clear() {
    resourceName = "";
    filePath = "";
    progressCallback = null;
    completionCallback = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (resourceName != null && !resourceName.equals("")) {
      output.writeString(1, resourceName);
    }
    if (filePath != null && !filePath.equals("")) {
      output.writeString(2, filePath);
    }
    if (progressCallback != null) {
      output.writeMessage(3, progressCallback);
    }
    if (completionCallback != null) {
      output.writeMessage(4, completionCallback);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (resourceName != null && !resourceName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, resourceName);
    }
    if (filePath != null && !filePath.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, filePath);
    }
    if (progressCallback != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, progressCallback);
    }
    if (completionCallback != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, completionCallback);
    }
    return size;
  }

  @Override
  public DownloadContentRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          resourceName = input.readString();
          break;
        }
        case 18: {
          filePath = input.readString();
          break;
        }
        // Tags 26 and 34 are fields 3 and 4, length-delimited; a callback is created on first
        // sight and later occurrences merge into it, so a string set earlier survives unless the
        // later entry sets it again.
        case 26: {
          if (progressCallback == null) {
            progressCallback = new UnityAdapterCallback();
          }
          input.readMessage(progressCallback);
          break;
        }
        case 34: {
          if (completionCallback == null) {
            completionCallback = new UnityAdapterCallback();
          }
          input.readMessage(completionCallback);
          break;
        }
      }
    }
  }

  /**
   * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message; fields
   * absent from data keep their defaults.
   */
  public static DownloadContentRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DownloadContentRequest(), data);
  }
}
