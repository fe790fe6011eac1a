/*
 * Reports download progress as two 64-bit counts and converts them to and from the protobuf wire
 * format. writeTo and computeSerializedSize both omit a count of zero, so a zero count costs no
 * bytes and reads back as zero.
 */
package com.google.kids.creative.unity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DownloadContentProgressResponse extends MessageNano {
  public long bytesDownloaded;
  public long mediaContentLength;

  public DownloadContentProgressResponse() {
    clear();
  }

  public DownloadContentProgressResponse clear() {
    bytesDownloaded = 0L;
    mediaContentLength = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the default and is not written, while a negative value is still written, taking ten
    // bytes under int64 varint encoding.
    if (bytesDownloaded != 0L) {
      output.writeInt64(1, bytesDownloaded);
    }
    if (mediaContentLength != 0L) {
      output.writeInt64(2, mediaContentLength);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (bytesDownloaded != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, bytesDownloaded);
    }
    if (mediaContentLength != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, mediaContentLength);
    }
    return size;
  }

  @Override
  public DownloadContentProgressResponse mergeFrom(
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
        // Tag 8 is field 1 with the varint wire type 0, and 16 is field 2; if a field repeats, the
        // last value read is kept.
        case 8: {
          bytesDownloaded = input.readInt64();
          break;
        }
        case 16: {
          mediaContentLength = input.readInt64();
          break;
        }
      }
    }
  }
}
