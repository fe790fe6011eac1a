/*
 * Holds a gallery search description as a nano protocol buffer message: a filter string under
 * field 1 and an int32 priority under field 2. Both are left out of the output when at their
 * defaults, an empty string or 0. computeSerializedSize checks the same conditions so its size
 * matches writeTo. mergeFrom sets each field from its tag and keeps the last value read when a tag
 * repeats.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchGallery extends MessageNano {
    public String filter;
    public int priority;

    public SearchGallery() {
        clear();
    }

    public SearchGallery clear() {
        this.filter = "";
        this.priority = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.filter != null && !this.filter.equals("")) {
            output.writeString(1, this.filter);
        }
        // Only a nonzero priority is written, so a reader treats a priority of 0 and an absent one
        // the same way.
        if (this.priority != 0) {
            output.writeInt32(2, this.priority);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.filter != null && !this.filter.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.filter);
        }
        if (this.priority != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.priority);
        }
        return size;
    }

    public SearchGallery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.filter = input.readString();
                    break;
                // Tag 16 is field 2 as a varint; any int32 is accepted here, including negatives,
                // with no filtering of values.
                case 16:
                    this.priority = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
