/*
 * Holds one string, name, in protocol buffer nano form. An empty name writes nothing and parses
 * back as the empty default set by clear. A non-empty name travels as field 1 under tag 10.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DenyCreationRequest extends MessageNano {
    public String name;

    public DenyCreationRequest() {
        clear();
    }

    public DenyCreationRequest clear() {
        name = "";
        // Invalidates any size cached by MessageNano, so a reused instance is measured afresh.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values are omitted, as proto3 encoding expects.
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        return size;
    }

    public DenyCreationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    // Replaces any earlier value, so a repeated field 1 keeps its last occurrence.
                    name = input.readString();
                    continue;
                default:
                    // Other tags are skipped rather than stored, so unrecognized fields are lost
                    // if the message is written again.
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
