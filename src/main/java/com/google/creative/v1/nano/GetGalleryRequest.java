/*
 * Requests a gallery by name together with a videoFormat code, using protocol buffer nano fields 1
 * (string) and 2 (int32). Defaults, an empty name and a zero videoFormat, are left off the wire by
 * writeTo and computeSerializedSize alike. While parsing, mergeFrom discards videoFormat codes
 * outside 0 to 3.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGalleryRequest extends MessageNano {
    public String name;
    public int videoFormat;

    public GetGalleryRequest() {
        clear();
    }

    public GetGalleryRequest clear() {
        name = "";
        // Zero is both the default and the one value writeTo leaves off the wire.
        this.videoFormat = 0;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (this.videoFormat != 0) {
            // writeInt32 writes the code as a varint. Codes 1 to 3 each take a single byte after
            // the tag.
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
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.videoFormat);
        }
        return size;
    }

    public GetGalleryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    name = input.readString();
                    continue;
                // Tag 16 is field 2 with wire type 0.
                case 16:
                    int value = input.readInt32();
                    // Values outside the known enum range are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.videoFormat = value;
                            // Jumps to the next tag through the outer while loop rather than
                            // falling through.
                            continue;
                        default:
                            // An out-of-range code such as 4 is consumed but leaves the current
                            // videoFormat untouched.
                            continue;
                    }
                default:
                    // Unknown fields are skipped. A false result from an end-group tag ends
                    // parsing.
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
