/*
 * Moves a page of Gallery messages, repeated field 1, and a next-page token, field 2, between Java
 * objects and protobuf bytes. writeTo writes the galleries in array order before the token and
 * skips null slots, and computeSerializedSize sums the very same items, so the two stay in step.
 * Parsing appends galleries one per field-1 tag in the order they arrive.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One page of Gallery messages plus the token for the next page; an empty token ends the list.
 */
public final class ListGalleriesResponse extends MessageNano {
    public Gallery[] galleries;
    public String nextPageToken;

    public ListGalleriesResponse() {
        clear();
    }

    public ListGalleriesResponse clear() {
        // Resetting to the shared empty array rather than null means a cleared response appends
        // parsed galleries starting from length 0.
        galleries = Gallery.emptyArray();
        nextPageToken = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (galleries != null) {
            for (Gallery element : galleries) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (nextPageToken != null && !nextPageToken.equals("")) {
            output.writeString(2, nextPageToken);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (galleries != null) {
            for (Gallery element : galleries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (nextPageToken != null && !nextPageToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, nextPageToken);
        }
        return size;
    }

    @Override
    public ListGalleriesResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each occurrence appends one element after the ones already read.
                    int length = galleries == null ? 0 : galleries.length;
                    // With three galleries held, length is 3: a 4-slot array gets the three copied
                    // in and the new Gallery at index 3.
                    Gallery[] newArray = new Gallery[length + 1];
                    if (length != 0) {
                        System.arraycopy(galleries, 0, newArray, 0, length);
                    }
                    newArray[length] = new Gallery();
                    input.readMessage(newArray[length]);
                    // Set only after readMessage returns, so an exception there leaves galleries
                    // as it was.
                    galleries = newArray;
                    break;
                }
                case 18:
                    // If field 2 occurs more than once, the last token read wins.
                    nextPageToken = input.readString();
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
