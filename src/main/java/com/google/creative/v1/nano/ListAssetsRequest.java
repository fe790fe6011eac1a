/*
 * Serializes a parent name, page size and page token as protobuf fields 1, 4 and 5; numbers 2 and
 * 3 are not used here. writeTo and computeSerializedSize test each field the same way and in the
 * same order, so the computed size matches the written bytes. Fields at their defaults (empty or
 * null string, zero size) are not written, and parsing leaves them at the defaults set by clear.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asset listing request for the creation named by parent, numbered as ListGalleryCreationsRequest.
 */
public final class ListAssetsRequest extends MessageNano {
    public String parent;
    public int pageSize;
    public String pageToken;

    public ListAssetsRequest() {
        clear();
    }

    public ListAssetsRequest clear() {
        parent = "";
        pageSize = 0;
        pageToken = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (parent != null && !parent.equals("")) {
            output.writeString(1, parent);
        }
        // A zero page size is not sent; a negative one is written as a 10-byte varint, since int32
        // values are sign-extended on the wire.
        if (pageSize != 0) {
            output.writeInt32(4, pageSize);
        }
        if (pageToken != null && !pageToken.equals("")) {
            output.writeString(5, pageToken);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (parent != null && !parent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, parent);
        }
        if (pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, pageSize);
        }
        if (pageToken != null && !pageToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, pageToken);
        }
        return size;
    }

    @Override
    public ListAssetsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    parent = input.readString();
                    break;
                // 32 is field 4 with wire type 0 (4<<3 | 0, a varint); 42 is field 5 with wire
                // type 2 (5<<3 | 2).
                case 32:
                    pageSize = input.readInt32();
                    break;
                case 42:
                    pageToken = input.readString();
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
