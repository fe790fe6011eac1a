/*
 * Serializes a repeated list of Asset messages as field 1 and the next-page token as field 2.
 * writeTo emits each non-null element in array order and computeSerializedSize sums the same
 * elements, so both skip null slots. On parse each field-1 entry grows the array by one, and clear
 * resets it to the shared empty Asset array rather than null.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One page of Asset messages plus the token for the next page; an empty token ends the list.
 */
public final class ListAssetsResponse extends MessageNano {
    public Asset[] assets;
    public String nextPageToken;

    public ListAssetsResponse() {
        clear();
    }

    public ListAssetsResponse clear() {
        // The shared zero-length array gives an untouched response zero assets without a new
        // allocation per instance.
        assets = Asset.emptyArray();
        nextPageToken = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (assets != null) {
            for (Asset element : assets) {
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
        if (assets != null) {
            for (Asset element : assets) {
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
    public ListAssetsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each occurrence appends one element after the ones already read.
                    int length = assets == null ? 0 : assets.length;
                    // With two assets already read, length is 2: a 3-slot array is made, both are
                    // copied over, and the new Asset goes in slot 2.
                    Asset[] newArray = new Asset[length + 1];
                    if (length != 0) {
                        System.arraycopy(assets, 0, newArray, 0, length);
                    }
                    newArray[length] = new Asset();
                    // The new element is filled from the nested bytes first; if reading throws,
                    // assets still points at the old array.
                    input.readMessage(newArray[length]);
                    assets = newArray;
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
