/*
 * Holds one string field, name, as a nano protocol buffer message. clear resets it to empty.
 * writeTo and computeSerializedSize emit it as field 1 only when it is non-empty, and mergeFrom
 * reads it back from tag 10. computeSerializedSize must test the same condition as writeTo so that
 * the size it reports matches the bytes written.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListGalleryCollectionRelationsRequest extends MessageNano {
    public String name;

    public ListGalleryCollectionRelationsRequest() {
        clear();
    }

    public ListGalleryCollectionRelationsRequest clear() {
        this.name = "";
        // A cachedSize of -1 marks the size as not yet computed, so the next size query recomputes
        // it instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.name != null && !this.name.equals("")) {
            output.writeString(1, this.name);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null && !this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        return size;
    }

    public ListGalleryCollectionRelationsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                default:
                    // Unknown fields are skipped so that extra data does not stop parsing;
                    // parseUnknownField returns false only on an end-group tag, which stops
                    // parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
