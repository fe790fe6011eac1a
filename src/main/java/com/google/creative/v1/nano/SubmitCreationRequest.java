/*
 * Message with no fields: the constructor's clear() sets cachedSize to -1, and mergeFrom reads
 * through the input keeping nothing.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request of SubmitCreation. It carries no fields here.
 */
public final class SubmitCreationRequest extends MessageNano {
    public SubmitCreationRequest() {
        clear();
    }

    public SubmitCreationRequest clear() {
        cachedSize = -1;
        return this;
    }

    /**
     * Skips each field through parseUnknownField until tag 0 ends the input or an end-group tag
     * makes that call return false.
     */
    public SubmitCreationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
