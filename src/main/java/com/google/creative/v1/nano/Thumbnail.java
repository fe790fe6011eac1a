/*
 * Holds an image as two optional strings, a url (field 1) and a resource name (field 2). writeTo
 * and computeSerializedSize apply the same rule, leaving out null or empty strings, so the size
 * matches the bytes written. mergeFrom reads the two fields back and skips any others.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Image of an item: a public url, or a resource name that the media endpoint serves.
 */
public final class Thumbnail extends MessageNano {
    public String url;
    public String resourceName;

    public Thumbnail() {
        clear();
    }

    /**
     * Empty strings stand for unset, which is exactly what writeTo omits; cachedSize -1 forces the
     * serialized size to be recomputed.
     */
    public Thumbnail clear() {
        url = "";
        resourceName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (url != null && !url.equals("")) {
            output.writeString(1, url);
        }
        if (resourceName != null && !resourceName.equals("")) {
            output.writeString(2, resourceName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test the same conditions as writeTo, or the reported size would disagree with the
        // bytes actually written.
        int size = super.computeSerializedSize();
        if (url != null && !url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, url);
        }
        if (resourceName != null && !resourceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, resourceName);
        }
        return size;
    }

    @Override
    public Thumbnail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); tag 18 is field 2 the same way
                // (2 << 3 | 2 = 18).
                case 10:
                    url = input.readString();
                    break;
                case 18:
                    resourceName = input.readString();
                    break;
                default:
                    // Unrecognised fields are skipped; an end-group tag makes this return false
                    // and ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
