/*
 * Wraps an account's name string as a protocol buffer nano message. The constructor runs clear to
 * set name to the empty default. writeTo and computeSerializedSize include field 1 only for a
 * non-null, non-empty name. mergeFrom assigns name from tag 10 until the input ends.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAccountRequest extends MessageNano {
    public String name;

    public GetAccountRequest() {
        clear();
    }

    public GetAccountRequest clear() {
        name = "";
        // Forces the next size query to recompute rather than reuse a stale cached value.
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
        // Same check as writeTo, so the size reported matches what is written. A 10-character name
        // costs 12 bytes.
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        return size;
    }

    public GetAccountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    // Field 1, length-delimited. A later occurrence overwrites an earlier one.
                    name = input.readString();
                    continue;
                default:
                    // Unrecognized fields are skipped and dropped. An end-group tag makes this
                    // return false and ends parsing.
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
