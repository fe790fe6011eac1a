/*
 * Converts a page of Creation messages (field 1, repeated) and a next-page token (field 2) to and
 * from protobuf bytes. Both writeTo and computeSerializedSize walk the array in order and skip
 * null elements, so their results agree. Parsing appends one Creation per field-1 entry and
 * overwrites the token with the last field-2 value seen.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One page of Creation messages plus the token for the next page; an empty token ends the list.
 */
public final class ListCreationsResponse extends MessageNano {
    public Creation[] creations;
    public String nextPageToken;

    public ListCreationsResponse() {
        clear();
    }

    public ListCreationsResponse clear() {
        // A freshly built or cleared response iterates as zero creations; writeTo still tolerates
        // null if a caller assigns it.
        creations = Creation.emptyArray();
        nextPageToken = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (creations != null) {
            for (Creation element : creations) {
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
        if (creations != null) {
            for (Creation element : creations) {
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
    public ListCreationsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each occurrence appends one element after the ones already read.
                    int length = creations == null ? 0 : creations.length;
                    Creation[] newArray = new Creation[length + 1];
                    if (length != 0) {
                        System.arraycopy(creations, 0, newArray, 0, length);
                    }
                    // Example: one creation read earlier gives length 1, so a 2-slot array is
                    // built and the new Creation lands at index 1.
                    newArray[length] = new Creation();
                    input.readMessage(newArray[length]);
                    // Assigned only after the nested read finishes, so a failed read leaves the
                    // earlier creations in place.
                    creations = newArray;
                    break;
                }
                case 18:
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
