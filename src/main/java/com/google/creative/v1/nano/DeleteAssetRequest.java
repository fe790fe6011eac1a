/*
 * Represents a request carrying one string, name, as a protocol buffer nano message. clear resets
 * name to empty. writeTo and computeSerializedSize both emit field 1 only when name is non-empty.
 * mergeFrom reads tag 10 back into name and skips any other field.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteAssetRequest extends MessageNano {
    /**
     * Wire field 1. Null and the empty string both count as unset, so neither produces any bytes.
     */
    public String name;

    public DeleteAssetRequest() {
        clear();
    }

    public DeleteAssetRequest clear() {
        name = "";
        // -1 marks the cached serialized size as not yet computed, so the next size query calls
        // computeSerializedSize again.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            // Must test the same condition as writeTo. For name "abc" this adds 5 bytes: 1 tag
            // byte, 1 length byte and 3 characters.
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        return size;
    }

    public DeleteAssetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tag 10 is field 1 with wire type 2 (length-delimited). If the field repeats, the
                // last value wins.
                case 10:
                    name = input.readString();
                    continue;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }
}
