/*
 * Holds one creation record and converts it to and from the protobuf wire format. The record has
 * strings, two int enums, two repeated string lists and nested messages. clear sets the defaults
 * that writeTo skips: empty strings, zero ints, null messages and empty arrays. A cleared object
 * therefore writes none of its own fields. computeSerializedSize mirrors writeTo field by field
 * and must stay in step with it. mergeFrom loops over tags, overwriting scalars, appending to the
 * repeated lists and merging into nested messages that already exist.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.Timestamp;
import com.google.protobuf.nano.WireFormatNano;
import com.google.type.nano.Color;

import java.io.IOException;

public final class Creation extends MessageNano {
    /**
     * Shared zero-length array, created lazily; volatile makes the double-checked lock in
     * emptyArray publish it fully to other threads.
     */
    private static volatile Creation[] _emptyArray;
    public String accountName;
    public String appId;
    public ApplicationInfo applicationInfo;
    public String[] assetNames;
    public Color backgroundColor;
    public String challengeGalleryName;
    public String contentType;
    public Timestamp createTime;
    public CreativeAccount creator;
    public AccountRelations currentAccountRelations;
    public String description;
    public String name;
    /**
     * mergeFrom stores only values 0 to 5 here; other wire values are read and dropped.
     */
    public int parentalReviewStatus;
    public Timestamp publishTime;
    public String resourceName;
    public String[] sources;
    public CreationStats stats;
    /**
     * mergeFrom stores only values 0 to 3 here; other wire values leave the field unchanged.
     */
    public int status;
    public Thumbnail thumbnail;
    public String title;
    public Video video;

    /**
     * Every call after the first returns the same array. The second null check inside the lock
     * stops two threads that both saw null from each building one.
     */
    public static Creation[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Creation[0];
                }
            }
        }
        return _emptyArray;
    }

    public Creation() {
        clear();
    }

    /**
     * Resets each field to the value writeTo treats as absent and returns this for chaining.
     */
    public Creation clear() {
        this.name = "";
        this.applicationInfo = null;
        this.appId = "";
        this.title = "";
        this.description = "";
        this.status = 0;
        this.parentalReviewStatus = 0;
        // A shared empty array rather than null, so the length checks and loops see zero elements.
        this.assetNames = WireFormatNano.EMPTY_STRING_ARRAY;
        this.resourceName = "";
        this.createTime = null;
        this.publishTime = null;
        this.thumbnail = null;
        this.video = null;
        this.stats = null;
        this.sources = WireFormatNano.EMPTY_STRING_ARRAY;
        this.accountName = "";
        this.currentAccountRelations = null;
        this.challengeGalleryName = "";
        this.contentType = "";
        this.creator = null;
        this.backgroundColor = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are defaults and are not written. For example, name "abc" becomes tag byte
        // 10, length byte 3 and the three characters, 5 bytes in all.
        if (this.name != null && !this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.applicationInfo != null) {
            output.writeMessage(2, this.applicationInfo);
        }
        if (this.appId != null && !this.appId.equals("")) {
            output.writeString(3, this.appId);
        }
        if (this.title != null && !this.title.equals("")) {
            output.writeString(4, this.title);
        }
        if (this.description != null && !this.description.equals("")) {
            output.writeString(5, this.description);
        }
        // Zero is the default and is omitted; any nonzero value is written as a varint, even one
        // that mergeFrom would not store.
        if (this.status != 0) {
            output.writeInt32(6, this.status);
        }
        if (this.parentalReviewStatus != 0) {
            output.writeInt32(7, this.parentalReviewStatus);
        }
        // Each non-null element is written as its own field 8 entry, so order is kept and null
        // slots are skipped without leaving a gap.
        if (this.assetNames != null && this.assetNames.length > 0) {
            for (int i = 0; i < this.assetNames.length; i++) {
                String element = this.assetNames[i];
                if (element != null) {
                    output.writeString(8, element);
                }
            }
        }
        if (this.resourceName != null && !this.resourceName.equals("")) {
            output.writeString(9, this.resourceName);
        }
        if (this.createTime != null) {
            output.writeMessage(10, this.createTime);
        }
        if (this.publishTime != null) {
            output.writeMessage(11, this.publishTime);
        }
        if (this.thumbnail != null) {
            output.writeMessage(12, this.thumbnail);
        }
        if (this.stats != null) {
            output.writeMessage(14, this.stats);
        }
        if (this.sources != null && this.sources.length > 0) {
            for (String element2 : this.sources) {
                if (element2 != null) {
                    output.writeString(15, element2);
                }
            }
        }
        if (this.accountName != null && !this.accountName.equals("")) {
            output.writeString(16, this.accountName);
        }
        if (this.currentAccountRelations != null) {
            output.writeMessage(17, this.currentAccountRelations);
        }
        if (this.challengeGalleryName != null && !this.challengeGalleryName.equals("")) {
            output.writeString(18, this.challengeGalleryName);
        }
        if (this.contentType != null && !this.contentType.equals("")) {
            output.writeString(19, this.contentType);
        }
        if (this.creator != null) {
            output.writeMessage(20, this.creator);
        }
        if (this.backgroundColor != null) {
            output.writeMessage(21, this.backgroundColor);
        }
        if (this.video != null) {
            output.writeMessage(22, this.video);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null && !this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.applicationInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.applicationInfo);
        }
        if (this.appId != null && !this.appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.appId);
        }
        if (this.title != null && !this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        if (this.description != null && !this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
        }
        if (this.parentalReviewStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.parentalReviewStatus);
        }
        // Counts only non-null elements, matching writeTo. Each counted element adds one tag byte,
        // because field 8 with wire type 2 gives tag 66, which is below 128 and fits in one varint
        // byte.
        if (this.assetNames != null && this.assetNames.length > 0) {
            int dataCount2 = 0;
            int arrayLength2 = 0;
            for (int i2 = 0; i2 < this.assetNames.length; i2++) {
                String element = this.assetNames[i2];
                if (element != null) {
                    arrayLength2++;
                    dataCount2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // For example, with {"ab", null, "xyz"}, dataCount2 is (1+2)+(1+3)=7 and arrayLength2
            // is 2, so 9 bytes are added.
            size = size + dataCount2 + (arrayLength2 * 1);
        }
        if (this.resourceName != null && !this.resourceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.resourceName);
        }
        if (this.createTime != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.createTime);
        }
        if (this.publishTime != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.publishTime);
        }
        if (this.thumbnail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.thumbnail);
        }
        if (this.stats != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.stats);
        }
        if (this.sources != null && this.sources.length > 0) {
            int dataCount3 = 0;
            int arrayLength3 = 0;
            for (String element2 : this.sources) {
                if (element2 != null) {
                    arrayLength3++;
                    dataCount3 += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                }
            }
            // Same rule for field 15, whose tag 122 also fits in one byte.
            size = size + dataCount3 + (arrayLength3 * 1);
        }
        if (this.accountName != null && !this.accountName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.accountName);
        }
        if (this.currentAccountRelations != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.currentAccountRelations);
        }
        if (this.challengeGalleryName != null && !this.challengeGalleryName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.challengeGalleryName);
        }
        if (this.contentType != null && !this.contentType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.contentType);
        }
        if (this.creator != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.creator);
        }
        if (this.backgroundColor != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.backgroundColor);
        }
        if (this.video != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(22, this.video);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public Creation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Running index shared by both repeated-field cases: it starts as the existing length,
        // then becomes the write position in the grown array.
        int arrayLength;
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the message.
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus the wire type, so 10 is
                // field 1 with wire type 2.
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    // A nested message that is already present is merged into, not replaced; the
                    // same pattern holds for every message field below.
                    if (this.applicationInfo == null) {
                        this.applicationInfo = new ApplicationInfo();
                    }
                    input.readMessage(this.applicationInfo);
                    break;
                case 26:
                    this.appId = input.readString();
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                case 42:
                    this.description = input.readString();
                    break;
                // Tag 48 is field 6 as a varint. Values outside 0 to 3 are consumed but discarded,
                // so status keeps its previous value.
                case 48:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.status = value;
                            break;
                    }
                    break;
                // Tag 56 is field 7; only values 0 to 5 are kept.
                case 56:
                    int value2 = input.readInt32();
                    switch (value2) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.parentalReviewStatus = value2;
                            break;
                    }
                    break;
                case 66:
                    // getRepeatedFieldArrayLength counts how many consecutive field 8 entries
                    // start here, the current one included, and leaves the input position where it
                    // was.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    if (this.assetNames == null) {
                        arrayLength = 0;
                    } else {
                        arrayLength = this.assetNames.length;
                    }
                    // The new array holds the old elements followed by the new ones, so separate
                    // runs of field 8 accumulate rather than replace each other.
                    String[] newArray2 = new String[(arrayLength2 + arrayLength)];
                    if (arrayLength != 0) {
                        System.arraycopy(this.assetNames, 0, newArray2, 0, arrayLength);
                    }
                    // Each read except the last is followed by readTag to consume the next entry's
                    // tag; the tag after the final element is left for the outer loop. For
                    // example, with 2 old and 3 new elements the array has 5 slots: indexes 2 and
                    // 3 are filled in the loop and index 4 after it.
                    while (arrayLength < newArray2.length - 1) {
                        newArray2[arrayLength] = input.readString();
                        input.readTag();
                        arrayLength++;
                    }
                    newArray2[arrayLength] = input.readString();
                    this.assetNames = newArray2;
                    break;
                case 74:
                    this.resourceName = input.readString();
                    break;
                case 82:
                    if (this.createTime == null) {
                        this.createTime = new Timestamp();
                    }
                    input.readMessage(this.createTime);
                    break;
                case 90:
                    if (this.publishTime == null) {
                        this.publishTime = new Timestamp();
                    }
                    input.readMessage(this.publishTime);
                    break;
                case 98:
                    if (this.thumbnail == null) {
                        this.thumbnail = new Thumbnail();
                    }
                    input.readMessage(this.thumbnail);
                    break;
                case 114:
                    if (this.stats == null) {
                        this.stats = new CreationStats();
                    }
                    input.readMessage(this.stats);
                    break;
                case 122:
                    // Same append scheme for field 15, tag 122.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    if (this.sources == null) {
                        arrayLength = 0;
                    } else {
                        arrayLength = this.sources.length;
                    }
                    String[] newArray3 = new String[(arrayLength3 + arrayLength)];
                    if (arrayLength != 0) {
                        System.arraycopy(this.sources, 0, newArray3, 0, arrayLength);
                    }
                    while (arrayLength < newArray3.length - 1) {
                        newArray3[arrayLength] = input.readString();
                        input.readTag();
                        arrayLength++;
                    }
                    newArray3[arrayLength] = input.readString();
                    this.sources = newArray3;
                    break;
                // Tag 130 is field 16 (16 << 3 | 2). It takes two varint bytes on the wire, but
                // readTag returns the decoded number.
                case 130:
                    this.accountName = input.readString();
                    break;
                case 138:
                    if (this.currentAccountRelations == null) {
                        this.currentAccountRelations = new AccountRelations();
                    }
                    input.readMessage(this.currentAccountRelations);
                    break;
                case 146:
                    this.challengeGalleryName = input.readString();
                    break;
                case 154:
                    this.contentType = input.readString();
                    break;
                case 162:
                    if (this.creator == null) {
                        this.creator = new CreativeAccount();
                    }
                    input.readMessage(this.creator);
                    break;
                case 170:
                    if (this.backgroundColor == null) {
                        this.backgroundColor = new Color();
                    }
                    input.readMessage(this.backgroundColor);
                    break;
                case 178:
                    if (this.video == null) {
                        this.video = new Video();
                    }
                    input.readMessage(this.video);
                    break;
                default:
                    // Unrecognised field numbers are skipped here; a false result, such as on an
                    // end-group tag, stops parsing and returns what was read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
