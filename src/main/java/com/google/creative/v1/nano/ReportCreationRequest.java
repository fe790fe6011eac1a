/*
 * Builds a report about a named creation: field 1 holds the name and field 2 a list of abuse type
 * values, which parsing restricts to 0 and 1. writeTo emits the list unpacked, one tag 16 per
 * value, and computeSerializedSize counts one tag byte per value to match. mergeFrom accepts the
 * list in both the unpacked form (tag 16) and the packed form (tag 18). In either form it drops
 * unrecognized values and appends what it keeps to any values already held.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportCreationRequest extends MessageNano {
    public int[] abuseTypes;
    public String name;

    public ReportCreationRequest() {
        clear();
    }

    public ReportCreationRequest clear() {
        this.name = "";
        this.abuseTypes = WireFormatNano.EMPTY_INT_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.name != null && !this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.abuseTypes != null && this.abuseTypes.length > 0) {
            // Each value is written with its own field-2 tag. Values are not checked here, so a
            // value outside 0 and 1 that was set in code is still sent.
            for (int writeInt32 : this.abuseTypes) {
                output.writeInt32(2, writeInt32);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null && !this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.abuseTypes == null || this.abuseTypes.length <= 0) {
            return size;
        }
        // i sums the varint sizes of the values alone, without their tags.
        int i = 0;
        for (int i2 : this.abuseTypes) {
            i += CodedOutputByteBufferNano.computeInt32SizeNoTag(i2);
        }
        // Each tag 16 encodes in one byte, so adding length times 1 covers the tags. For example,
        // values {0, 1} give 1+1 payload bytes plus 2 tag bytes, 4 in all.
        return (size + i) + (this.abuseTypes.length * 1);
    }

    public ReportCreationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    // getRepeatedFieldArrayLength counts the consecutive tag-16 values, including
                    // the one whose tag was just read, so temp is sized for the whole run before
                    // any values are filtered.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int[] temp = new int[arrayLength];
                    // number of known enum values kept from the unpacked run
                    int count = 0;
                    int i2 = 0;
                    while (i2 < arrayLength) {
                        // The first value's tag was already read by the outer loop; each later
                        // value still has its tag 16 in front of it.
                        if (i2 != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                temp[count] = value;
                                count++;
                                break;
                            default:
                                break;
                        }
                        i2++;
                    }
                    if (count != 0) {
                        int len = this.abuseTypes == null ? 0 : this.abuseTypes.length;
                        // When nothing was held before and no value was dropped, temp is exactly
                        // full and is used as is. Otherwise a new array of len + count is built.
                        // Example: one held value and a run of three with one unknown value give
                        // count 2 and a new array of 3.
                        if (len != 0 || count != temp.length) {
                            int[] newTemp = new int[(len + count)];
                            if (len != 0) {
                                System.arraycopy(this.abuseTypes, 0, newTemp, 0, len);
                            }
                            System.arraycopy(temp, 0, newTemp, len, count);
                            this.abuseTypes = newTemp;
                            break;
                        }
                        this.abuseTypes = temp;
                        break;
                    }
                    break;
                case 18:
                    // Tag 18 is the packed form: a byte length followed by varints. pushLimit caps
                    // reading at that length and returns the old limit, which popLimit restores at
                    // the end.
                    int length = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int arrayLength2 = 0;
                    // The first pass only counts the accepted values, so the new array can be
                    // sized exactly.
                    while (input.getBytesUntilLimit() > 0) {
                        switch (input.readInt32()) {
                            case 0:
                            case 1:
                                arrayLength2++;
                                break;
                            default:
                                break;
                        }
                    }
                    // If no value is accepted, the first pass has already read up to the limit, so
                    // nothing more is read and abuseTypes is left unchanged.
                    if (arrayLength2 != 0) {
                        // Rewinds to the start of the packed bytes for a second pass, which fills
                        // the array with the same accepted values in order.
                        input.rewindToPosition(startPos);
                        int index = this.abuseTypes == null ? 0 : this.abuseTypes.length;
                        int[] newTemp2 = new int[(index + arrayLength2)];
                        if (index != 0) {
                            System.arraycopy(this.abuseTypes, 0, newTemp2, 0, index);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            int value2 = input.readInt32();
                            switch (value2) {
                                case 0:
                                case 1:
                                    newTemp2[index] = value2;
                                    index++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.abuseTypes = newTemp2;
                    }
                    // popLimit runs whether or not any values were kept, restoring the outer limit
                    // so parsing continues after the packed bytes.
                    input.popLimit(length);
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
