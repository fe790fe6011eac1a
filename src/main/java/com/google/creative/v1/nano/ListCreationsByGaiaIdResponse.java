/*
 * Accepts a response on the wire without keeping any of it: mergeFrom skips each field until the
 * input ends, so callers get an empty object whatever the bytes held.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response of ListCreationsByGaiaId. No fields are read here; every field is skipped.
 */
public final class ListCreationsByGaiaIdResponse extends MessageNano {
    public ListCreationsByGaiaIdResponse() {
        clear();
    }

    public ListCreationsByGaiaIdResponse clear() {
        // Marks the cached size as unknown, as the base class expects after a reset.
        cachedSize = -1;
        return this;
    }

    public ListCreationsByGaiaIdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
