/*
 * Describes a paged listing request for gallery creations with six fields: parent, view, filter,
 * pageSize, pageToken and videoFormat. writeTo emits them in field-number order and leaves out any
 * field at its default of an empty string or 0. computeSerializedSize applies the same checks so
 * its total matches what is written. mergeFrom overwrites a field each time its tag appears, and
 * for the two enum-valued ints it keeps only the values it recognizes.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListGalleryCreationsRequest extends MessageNano {
    public String filter;
    public String pageToken;
    public int pageSize;
    public String parent;
    public int view;
    public int videoFormat;

    public ListGalleryCreationsRequest() {
        clear();
    }

    /**
     * After clear every field is at its default, so writeTo emits none of the six fields.
     */
    public ListGalleryCreationsRequest clear() {
        this.parent = "";
        this.view = 0;
        this.filter = "";
        this.pageSize = 0;
        this.pageToken = "";
        this.videoFormat = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.parent != null && !this.parent.equals("")) {
            output.writeString(1, this.parent);
        }
        if (this.view != 0) {
            output.writeInt32(2, this.view);
        }
        if (!(this.filter == null || this.filter.equals(""))) {
            output.writeString(3, this.filter);
        }
        // A negative pageSize is still written; as an int32 varint it takes ten bytes, which
        // computeInt32Size accounts for.
        if (this.pageSize != 0) {
            output.writeInt32(4, this.pageSize);
        }
        if (!(this.pageToken == null || this.pageToken.equals(""))) {
            output.writeString(5, this.pageToken);
        }
        if (this.videoFormat != 0) {
            output.writeInt32(6, this.videoFormat);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.parent != null && !this.parent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.parent);
        }
        if (this.view != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.view);
        }
        if (!(this.filter == null || this.filter.equals(""))) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.filter);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageSize);
        }
        if (!(this.pageToken == null || this.pageToken.equals(""))) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.pageToken);
        }
        if (this.videoFormat != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.videoFormat);
        }
        return size;
    }

    public ListGalleryCreationsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.parent = input.readString();
                    break;
                // Tag 16 is field 2 as a varint. Only 0 and 1 are accepted for view; any other
                // number is read and dropped, so a wire value of 5 leaves view at whatever it held
                // before.
                case 16:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.view = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 26:
                    this.filter = input.readString();
                    break;
                // Tag 32 is field 4 as a varint; pageSize is taken as-is with no range check, so 0
                // and negative numbers both pass through.
                case 32:
                    this.pageSize = input.readInt32();
                    break;
                case 42:
                    this.pageToken = input.readString();
                    break;
                // Tag 48 is field 6 as a varint; videoFormat accepts 0 through 3 and silently
                // drops anything else, in the same way as view.
                case 48:
                    int value2 = input.readInt32();
                    switch (value2) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.videoFormat = value2;
                            break;
                        default:
                            break;
                    }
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
