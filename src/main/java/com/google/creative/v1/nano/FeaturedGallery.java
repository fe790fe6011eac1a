/*
 * Acts as an empty marker message. It declares no fields, so parsing consumes and discards every
 * field it meets, and writing relies on MessageNano's inherited methods, which emit no bytes.
 * Gallery embeds it as field 6, where only whether it is set gets recorded.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FeaturedGallery extends MessageNano {
    public FeaturedGallery() {
        clear();
    }

    public FeaturedGallery clear() {
        cachedSize = -1;
        return this;
    }

    public FeaturedGallery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                default:
                    // Every tag lands here because no field is known. Parsing stops at the end of
                    // input or at an end-group tag.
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
