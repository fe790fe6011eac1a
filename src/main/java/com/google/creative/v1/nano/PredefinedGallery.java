/*
 * Wraps one string, keyword, as a nano protocol buffer message under field 1. A null or empty
 * keyword is left out of both writeTo and computeSerializedSize. mergeFrom sets it from tag 10 and
 * keeps the last value if the tag repeats.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PredefinedGallery extends MessageNano {
    public String keyword;

    public PredefinedGallery() {
        clear();
    }

    public PredefinedGallery clear() {
        this.keyword = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null and empty are treated alike, so both produce zero bytes for this message.
        if (this.keyword != null && !this.keyword.equals("")) {
            output.writeString(1, this.keyword);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.keyword != null && !this.keyword.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
        }
        return size;
    }

    public PredefinedGallery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.keyword = input.readString();
                    break;
                default:
                    // Unknown fields are skipped so they do not stop parsing; only an end-group
                    // tag makes parseUnknownField return false.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
