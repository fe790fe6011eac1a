/*
 * Carries two strings, name and collectionName, as a protocol buffer nano message with field
 * numbers 1 and 2. writeTo emits them in field-number order regardless of declaration order.
 * computeSerializedSize adds the same two terms under identical non-empty checks, so the size
 * matches the bytes written. mergeFrom assigns each string from its tag, and the last occurrence
 * of a field wins.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteGalleryCollectionRelationRequest extends MessageNano {
    /**
     * Field 2 on the wire, written after name even though it is declared first.
     */
    public String collectionName;
    public String name;

    public DeleteGalleryCollectionRelationRequest() {
        clear();
    }

    public DeleteGalleryCollectionRelationRequest clear() {
        name = "";
        collectionName = "";
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (collectionName != null && !collectionName.equals("")) {
            output.writeString(2, collectionName);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (collectionName != null && !collectionName.equals("")) {
            // Returning early here gives the same total as adding and falling through. With name
            // "a" and collectionName "bc" the result is 3 + 4 = 7 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(2, collectionName);
        }
        return size;
    }

    public DeleteGalleryCollectionRelationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    name = input.readString();
                    continue;
                // Tag 18 is field 2 shifted left by 3, combined with wire type 2.
                case 18:
                    collectionName = input.readString();
                    continue;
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
