/*
 * Carries a paged search query: filter as field 1, pageSize as field 2 and pageToken as field 3.
 * Each field is written only when it differs from its default. computeSerializedSize mirrors those
 * checks field by field and returns early when the page token is empty. mergeFrom sets fields as
 * their tags arrive, overwriting on repeats and skipping unknown fields.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchRequest extends MessageNano {
    public String filter;
    public String pageToken;
    public int pageSize;

    public SearchRequest() {
        clear();
    }

    public SearchRequest clear() {
        this.filter = "";
        this.pageSize = 0;
        this.pageToken = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.filter != null && !this.filter.equals("")) {
            output.writeString(1, this.filter);
        }
        // pageSize is written for any nonzero value; a negative one takes ten bytes as an int32
        // varint.
        if (this.pageSize != 0) {
            output.writeInt32(2, this.pageSize);
        }
        if (this.pageToken != null && !this.pageToken.equals("")) {
            output.writeString(3, this.pageToken);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.filter != null && !this.filter.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.filter);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }
        // The token is the last field, so a null or empty one lets the sum end here.
        if (this.pageToken == null || this.pageToken.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.pageToken);
    }

    public SearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.filter = input.readString();
                    break;
                // Tag 16 is field 2 as a varint and tag 26 below is field 3 as length-delimited,
                // matching the field numbers used in writeTo.
                case 16:
                    this.pageSize = input.readInt32();
                    break;
                case 26:
                    this.pageToken = input.readString();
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
