/*
 * Holds an asset's name, title and optional Thumbnail and converts them to and from protobuf wire
 * bytes. writeTo and computeSerializedSize apply the same skip rules in the same field order, so
 * the size the library reserves matches the bytes written, and a change to one must be mirrored in
 * the other. mergeFrom overwrites the strings and merges into an existing thumbnail, while
 * parseFrom starts from a fresh instance.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A part of a creation that can be added to the game. Empty strings and a null thumbnail are left off the wire.
 */
public final class Asset extends MessageNano {
    /**
     * A zero-length array created once under the library's lazy-init lock and then returned to
     * every caller; volatile lets the unlocked first check see a fully built array.
     */
    private static volatile Asset[] _emptyArray;

    public static Asset[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Asset[0];
                }
            }
        }
        return _emptyArray;
    }

    public String name;
    public String title;
    public Thumbnail thumbnail;

    public Asset() {
        clear();
    }

    public Asset clear() {
        name = "";
        title = "";
        thumbnail = null;
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (title != null && !title.equals("")) {
            output.writeString(2, title);
        }
        if (thumbnail != null) {
            output.writeMessage(3, thumbnail);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (title != null && !title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (thumbnail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, thumbnail);
        }
        return size;
    }

    @Override
    public Asset mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1<<3 | 2 = 10); 18 and 26 are fields 2 and 3
                // built the same way.
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    title = input.readString();
                    break;
                case 26:
                    // An existing thumbnail is merged into, not replaced, so two field-3 entries
                    // combine into one Thumbnail.
                    if (thumbnail == null) {
                        thumbnail = new Thumbnail();
                    }
                    input.readMessage(thumbnail);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partly
     * filled Asset.
     */
    public static Asset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Asset(), data);
    }
}
