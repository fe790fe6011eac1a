/*
 * Request message with no fields: the inherited writers produce an empty encoding, and mergeFrom
 * reads input without storing it.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request of UnstarCreation. It carries no fields here.
 */
public final class UnstarCreationRequest extends MessageNano {
    public UnstarCreationRequest() {
        clear();
    }

    public UnstarCreationRequest clear() {
        cachedSize = -1;
        return this;
    }

    /**
     * Returns at tag 0 (end of input) or on an end-group tag, where parseUnknownField returns
     * false; all other fields are skipped.
     */
    public UnstarCreationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
