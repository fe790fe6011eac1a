/*
 * Holds six counters, one 32-bit and five 64-bit, and encodes each as a varint field numbered 1 to
 * 6. Counters that are zero are skipped. writeTo and computeSerializedSize apply the same nonzero
 * tests, so the computed size matches the bytes written. mergeFrom overwrites each counter with
 * the last value read for its tag, so a later occurrence wins.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreationStats extends MessageNano {
    public long commentCount;
    public long derivativeCount;
    public long downloadCount;
    public int sourceCount;
    public long starCount;
    public long viewCount;

    public CreationStats() {
        clear();
    }

    public CreationStats clear() {
        this.sourceCount = 0;
        this.derivativeCount = 0;
        this.starCount = 0;
        this.downloadCount = 0;
        this.commentCount = 0;
        this.viewCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not written. A negative int32 is sign-extended to 64 bits and
        // takes ten varint bytes.
        if (this.sourceCount != 0) {
            output.writeInt32(1, this.sourceCount);
        }
        if (this.derivativeCount != 0) {
            output.writeInt64(2, this.derivativeCount);
        }
        if (this.starCount != 0) {
            output.writeInt64(3, this.starCount);
        }
        if (this.downloadCount != 0) {
            output.writeInt64(4, this.downloadCount);
        }
        if (this.commentCount != 0) {
            output.writeInt64(5, this.commentCount);
        }
        if (this.viewCount != 0) {
            output.writeInt64(6, this.viewCount);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sourceCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sourceCount);
        }
        if (this.derivativeCount != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.derivativeCount);
        }
        if (this.starCount != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.starCount);
        }
        if (this.downloadCount != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.downloadCount);
        }
        if (this.commentCount != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.commentCount);
        }
        // For example, viewCount 300 adds one tag byte (48) and two varint bytes, 3 bytes in
        // total.
        if (this.viewCount != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(6, this.viewCount);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CreationStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number times 8 plus wire type 0: 8 is field 1 and 48 is
                // field 6.
                case 8:
                    this.sourceCount = input.readInt32();
                    break;
                case 16:
                    this.derivativeCount = input.readInt64();
                    break;
                case 24:
                    this.starCount = input.readInt64();
                    break;
                case 32:
                    this.downloadCount = input.readInt64();
                    break;
                case 40:
                    this.commentCount = input.readInt64();
                    break;
                case 48:
                    this.viewCount = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped; a false result, such as on an end-group tag,
                    // means the message ends here.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
