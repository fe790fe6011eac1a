/*
 * Serializes and parses a message whose only field is the string name (field 1). The constructor
 * goes through clear. writeTo and computeSerializedSize agree on omitting a null or empty name.
 * mergeFrom consumes tags until the input ends or an end-group tag appears.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteGalleryRequest extends MessageNano {
    public String name;

    public DeleteGalleryRequest() {
        clear();
    }

    public DeleteGalleryRequest clear() {
        // clear also serves as the constructor's initializer, so name starts as the empty string
        // rather than null.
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
        // Kept in step with writeTo. A mismatch would make the reported size differ from the bytes
        // actually written.
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        return size;
    }

    public DeleteGalleryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Length-delimited field 1, which readString decodes as UTF-8 text.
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
