/*
 * Holds an account's name, display name and optional Thumbnail avatar as fields 1 to 3, and
 * converts them to and from the protobuf wire format. Strings are written only when non-empty and
 * the avatar only when non-null. computeSerializedSize applies the same tests, so its result
 * matches writeTo. mergeFrom overwrites the strings and merges a repeated avatar into the existing
 * one.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreativeAccount extends MessageNano {
    public Thumbnail avatar;
    public String displayName;
    public String name;

    public CreativeAccount() {
        clear();
    }

    public CreativeAccount clear() {
        this.name = "";
        this.displayName = "";
        this.avatar = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null string is skipped the same as an empty one, so either counts as absent.
        if (this.name != null && !this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.displayName != null && !this.displayName.equals("")) {
            output.writeString(2, this.displayName);
        }
        if (this.avatar != null) {
            output.writeMessage(3, this.avatar);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null && !this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.displayName != null && !this.displayName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
        }
        if (this.avatar != null) {
            // An embedded message costs its tag byte, a varint length prefix and the avatar's own
            // serialized size.
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.avatar);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CreativeAccount mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2, both length-delimited strings; tag 26 is the
                // field 3 message.
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.displayName = input.readString();
                    break;
                case 26:
                    // Reusing the existing Thumbnail merges the fields of repeated occurrences
                    // into one object.
                    if (this.avatar == null) {
                        this.avatar = new Thumbnail();
                    }
                    input.readMessage(this.avatar);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
