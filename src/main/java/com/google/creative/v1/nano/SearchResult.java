/*
 * Keeps no data from a search result: mergeFrom reads and skips every field, and emptyArray
 * supplies one shared zero-length SearchResult array.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One result of Search. No fields are read here; every field on the wire is skipped.
 */
public final class SearchResult extends MessageNano {
    /**
     * Built once on first use; volatile plus the lock around the second null check keep two
     * threads from seeing a half-made array or building two different ones.
     */
    private static volatile SearchResult[] _emptyArray;

    public static SearchResult[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SearchResult[0];
                }
            }
        }
        return _emptyArray;
    }

    public SearchResult() {
        clear();
    }

    public SearchResult clear() {
        cachedSize = -1;
        return this;
    }

    public SearchResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Stops at tag 0 or when parseUnknownField returns false.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
