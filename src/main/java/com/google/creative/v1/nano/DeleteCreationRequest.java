/*
 * Encodes a single-field request naming a creation in the protocol buffer nano format. The name
 * string is field 1, and writeTo and computeSerializedSize skip it when it is null or empty.
 * mergeFrom loops over tags until the input ends, stores tag 10 in name and skips everything else.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteCreationRequest extends MessageNano {
    public String name;

    public DeleteCreationRequest() {
        clear();
    }

    public DeleteCreationRequest clear() {
        // The empty string is the default, so a cleared message serializes to zero bytes.
        name = "";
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
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        return size;
    }

    public DeleteCreationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted. break exits the switch, so the loop
                // body reaches return this.
                case 0:
                    break;
                case 10:
                    name = input.readString();
                    continue;
                default:
                    // Skips an unrecognized field. A false result, from an end-group tag, stops
                    // parsing the same way tag 0 does.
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
