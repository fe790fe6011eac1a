/*
 * Carries a name string and a videoFormat code, encoded as field 1 (tag 10) and int32 field 2 (tag
 * 16) in protocol buffer nano format. writeTo and computeSerializedSize skip each field at its
 * default, empty or zero. mergeFrom accepts only videoFormat codes 0 to 3 from the wire.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCreationRequest extends MessageNano {
    public String name;
    /**
     * Holds a code from 0 to 3 when set by mergeFrom. Direct assignment can store any int, which
     * writeTo sends unchanged when non-zero.
     */
    public int videoFormat;

    public GetCreationRequest() {
        clear();
    }

    public GetCreationRequest clear() {
        name = "";
        this.videoFormat = 0;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (this.videoFormat != 0) {
            output.writeInt32(2, this.videoFormat);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (this.videoFormat != 0) {
            // For example, videoFormat 2 adds 2 bytes, one tag and one varint byte.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.videoFormat);
        }
        return size;
    }

    public GetCreationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    name = input.readString();
                    continue;
                case 16:
                    // Read as a plain varint before the range check below.
                    int value = input.readInt32();
                    // Values outside the known enum range are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.videoFormat = value;
                            // continue here targets the outer while loop, so control never falls
                            // into the outer default case.
                            continue;
                        // Value 7, for example, leaves videoFormat at its previous value and is
                        // not kept as an unknown field, so it is lost if the message is written
                        // again.
                        default:
                            continue;
                    }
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
