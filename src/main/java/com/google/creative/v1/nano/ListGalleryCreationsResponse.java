/*
 * Carries one page of a creations listing: a repeated Creation list under field 1 and the
 * nextPageToken string under field 2. Serialization writes the non-null creations first and then
 * the token when it is non-empty, and computeSerializedSize sums the same pieces. mergeFrom
 * appends incoming creations to the existing array and replaces the token with the last value
 * read.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListGalleryCreationsResponse extends MessageNano {
    public Creation[] creations;
    public String nextPageToken;

    public ListGalleryCreationsResponse() {
        clear();
    }

    public ListGalleryCreationsResponse clear() {
        this.creations = Creation.emptyArray();
        // An empty nextPageToken is never written, so a reader cannot tell an empty token from an
        // absent one.
        this.nextPageToken = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.creations != null && this.creations.length > 0) {
            for (int i = 0; i < this.creations.length; i++) {
                Creation element = this.creations[i];
                // Null entries are skipped both here and in computeSerializedSize, which keeps the
                // two in step.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (!(this.nextPageToken == null || this.nextPageToken.equals(""))) {
            output.writeString(2, this.nextPageToken);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.creations != null && this.creations.length > 0) {
            for (int i = 0; i < this.creations.length; i++) {
                Creation element = this.creations[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.nextPageToken == null || this.nextPageToken.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.nextPageToken);
    }

    public ListGalleryCreationsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts the run of consecutive tag-10 records, including the one just read,
                    // so that one array allocation covers the whole run; a run of 4 after 1
                    // existing creation gives an array of 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.creations == null ? 0 : this.creations.length;
                    Creation[] newArray = new Creation[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.creations, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Creation();
                        input.readMessage(newArray[i]);
                        // The tag between two counted elements is known to be 10 and is consumed
                        // here; the tag after the last element is left for the outer loop.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Creation();
                    input.readMessage(newArray[i]);
                    this.creations = newArray;
                    break;
                // Tag 18 is field 2, length-delimited; a later occurrence overwrites an earlier
                // one.
                case 18:
                    this.nextPageToken = input.readString();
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
