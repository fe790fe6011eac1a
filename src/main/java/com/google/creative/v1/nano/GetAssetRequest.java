/*
 * Carries the name of an asset as the single string field 1 of a protocol buffer nano message.
 * Serialization omits the field when name is null or empty, and computeSerializedSize applies the
 * same rule. mergeFrom fills name from tag 10 and skips other tags until the input ends.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAssetRequest extends MessageNano {
    public String name;

    public GetAssetRequest() {
        clear();
    }

    public GetAssetRequest clear() {
        name = "";
        // -1 means the serialized size must be recomputed before it is next used.
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            // writeString emits tag 10, the UTF-8 byte length and then the bytes.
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

    public GetAssetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // End of input. break leaves the switch so the method returns this.
                case 0:
                    break;
                case 10:
                    name = input.readString();
                    continue;
                default:
                    // Skipping keeps parsing going past fields this message does not define.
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
