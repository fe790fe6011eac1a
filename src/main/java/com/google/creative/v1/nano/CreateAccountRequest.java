/*
 * Serializes and parses a single string, displayName, as protobuf field 1. An empty or null name
 * produces no field bytes at all, so such a request parses back with displayName set to the empty
 * string by clear.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request of CreateAccount for the caller, with the new account's display name.
 */
public final class CreateAccountRequest extends MessageNano {
    public String displayName;

    public CreateAccountRequest() {
        clear();
    }

    public CreateAccountRequest clear() {
        displayName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (displayName != null && !displayName.equals("")) {
            output.writeString(1, displayName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same empty-or-null test as writeTo, or the reserved size would not match
        // the written bytes.
        if (displayName != null && !displayName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, displayName);
        }
        return size;
    }

    @Override
    public CreateAccountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2; if field 1 appears more than once, only the
                // last value is kept.
                case 10:
                    displayName = input.readString();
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
