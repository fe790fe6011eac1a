/*
 * Wraps one optional Gallery message as field 1 and converts it to and from the protobuf wire
 * format. writeTo and computeSerializedSize test the same null condition, so the computed size
 * matches the bytes written. mergeFrom reads tags until the input ends and fills or merges the
 * gallery.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreateGalleryRequest extends MessageNano {
    public Gallery gallery;

    public CreateGalleryRequest() {
        clear();
    }

    public CreateGalleryRequest clear() {
        gallery = null;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (gallery != null) {
            output.writeMessage(1, gallery);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (gallery != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, gallery);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CreateGalleryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), which is a length-delimited
                // embedded message.
                case 10:
                    // An existing gallery is reused, so repeated occurrences merge into one object
                    // rather than replacing it.
                    if (gallery == null) {
                        gallery = new Gallery();
                    }
                    input.readMessage(gallery);
                    break;
                default:
                    // parseUnknownField skips fields this class does not know; a false result,
                    // such as on an end-group tag, ends the message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
