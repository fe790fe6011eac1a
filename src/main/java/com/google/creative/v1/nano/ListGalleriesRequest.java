/*
 * Holds gallery listing options and moves them to and from protobuf fields 2 to 6: view, filter,
 * page size, page token and video format. Each field is written only when set (non-zero or
 * non-empty), and computeSerializedSize applies the same tests so the reserved size equals what
 * writeTo emits. On parse a later value for a field replaces an earlier one, and unknown tags, a
 * field-1 entry included, are skipped.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Gallery listing request, numbered as ListGalleryCreationsRequest; it has no parent (field 1).
 */
public final class ListGalleriesRequest extends MessageNano {
    public int view;
    public String filter;
    public int pageSize;
    public String pageToken;
    public int videoFormat;

    public ListGalleriesRequest() {
        clear();
    }

    public ListGalleriesRequest clear() {
        view = 0;
        filter = "";
        pageSize = 0;
        pageToken = "";
        videoFormat = 0;
        // -1 invalidates the cached size, so it is recomputed on the next serialization.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (view != 0) {
            output.writeInt32(2, view);
        }
        if (filter != null && !filter.equals("")) {
            output.writeString(3, filter);
        }
        // Zero is never sent, so a page size of 0 reads back as the 0 set by clear; a negative
        // size costs 10 bytes on the wire.
        if (pageSize != 0) {
            output.writeInt32(4, pageSize);
        }
        if (pageToken != null && !pageToken.equals("")) {
            output.writeString(5, pageToken);
        }
        if (videoFormat != 0) {
            output.writeInt32(6, videoFormat);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (view != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, view);
        }
        if (filter != null && !filter.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, filter);
        }
        if (pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, pageSize);
        }
        if (pageToken != null && !pageToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, pageToken);
        }
        if (videoFormat != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, videoFormat);
        }
        return size;
    }

    @Override
    public ListGalleriesRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 16 is field 2 with wire type 0 (2<<3 | 0); 26 and 42 are string fields 3 and 5,
                // and 32 and 48 are varint fields 4 and 6.
                case 16:
                    view = input.readInt32();
                    break;
                case 26:
                    filter = input.readString();
                    break;
                case 32:
                    pageSize = input.readInt32();
                    break;
                case 42:
                    pageToken = input.readString();
                    break;
                case 48:
                    videoFormat = input.readInt32();
                    break;
                default:
                    // Any tag not listed, including one for field 1, is skipped; a false return
                    // ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
