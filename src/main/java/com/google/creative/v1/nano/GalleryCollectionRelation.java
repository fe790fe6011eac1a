/*
 * Pairs a collection name with an integer rank as a protocol buffer nano message, with string
 * field 1 and int32 field 2. A zero rank and an empty name are the defaults and stay off the wire,
 * so a default instance encodes to zero bytes. mergeFrom restores each field from tags 10 and 16.
 * emptyArray supplies a shared zero-length array of this type.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GalleryCollectionRelation extends MessageNano {
    private static volatile GalleryCollectionRelation[] _emptyArray;
    public String collectionName;
    /**
     * Field 2, varint-encoded. 0 means unset and is not written.
     */
    public int rank;

    /**
     * Double-checked lazy creation under InternalNano.LAZY_INIT_LOCK. The volatile field lets
     * threads that skip the lock see a fully built array.
     */
    public static GalleryCollectionRelation[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GalleryCollectionRelation[0];
                }
            }
        }
        return _emptyArray;
    }

    public GalleryCollectionRelation() {
        clear();
    }

    public GalleryCollectionRelation clear() {
        collectionName = "";
        rank = 0;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (collectionName != null && !collectionName.equals("")) {
            output.writeString(1, collectionName);
        }
        if (this.rank != 0) {
            // writeInt32 sign-extends negative values, so rank -1 takes 10 varint bytes plus the
            // tag.
            output.writeInt32(2, this.rank);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (collectionName != null && !collectionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, collectionName);
        }
        if (this.rank != 0) {
            // For rank 5 this adds 2 bytes, one tag and one varint byte. For rank -1 it adds 11.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
        }
        return size;
    }

    public GalleryCollectionRelation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    collectionName = input.readString();
                    continue;
                // Tag 16 is field 2 with wire type 0 (varint). Any int32 value is accepted,
                // negatives included.
                case 16:
                    this.rank = input.readInt32();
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
