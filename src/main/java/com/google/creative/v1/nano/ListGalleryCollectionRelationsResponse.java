/*
 * Carries a repeated list of GalleryCollectionRelation messages under field 1. writeTo and
 * computeSerializedSize walk the array in the same order and both skip null elements, so the
 * computed size matches the output. mergeFrom appends to any existing array rather than replacing
 * it, so merging two inputs concatenates their lists.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListGalleryCollectionRelationsResponse extends MessageNano {
    public GalleryCollectionRelation[] collectionRelations;

    public ListGalleryCollectionRelationsResponse() {
        clear();
    }

    public ListGalleryCollectionRelationsResponse clear() {
        // A fresh or cleared message has zero relations, so writeTo emits nothing for field 1.
        this.collectionRelations = GalleryCollectionRelation.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.collectionRelations != null && this.collectionRelations.length > 0) {
            for (int i = 0; i < this.collectionRelations.length; i++) {
                GalleryCollectionRelation element = this.collectionRelations[i];
                // Null slots are skipped rather than written, so an array with gaps serializes
                // only its filled entries.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.collectionRelations != null && this.collectionRelations.length > 0) {
            for (int i = 0; i < this.collectionRelations.length; i++) {
                GalleryCollectionRelation element = this.collectionRelations[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    public ListGalleryCollectionRelationsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 with the length-delimited wire type.
                    // getRepeatedFieldArrayLength counts how many consecutive records carry this
                    // same tag, starting with the one just read, so the array grows once per run
                    // instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.collectionRelations == null ? 0 : this.collectionRelations.length;
                    // Example: an existing array of 2 and a run of 3 tag-10 records give a new
                    // array of 5, whose slots 2 to 4 are filled below.
                    GalleryCollectionRelation[] newArray = new GalleryCollectionRelation[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.collectionRelations, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by another tag 10 that was already
                    // counted, so that tag is consumed here. The tag after the last element is
                    // left for the outer loop's readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new GalleryCollectionRelation();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GalleryCollectionRelation();
                    input.readMessage(newArray[i]);
                    this.collectionRelations = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
