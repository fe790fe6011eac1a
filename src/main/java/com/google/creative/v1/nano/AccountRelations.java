package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The caller's relations to a creation. No fields are read here; every field on the wire is skipped.
 */
public final class AccountRelations extends MessageNano {
    public AccountRelations() {
        clear();
    }

    public AccountRelations clear() {
        cachedSize = -1;
        return this;
    }

    public AccountRelations mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
