/*
 * Describes a gallery with three strings (name, title, description) and six nullable embedded
 * messages, encoded as protocol buffer nano fields 1 through 9. writeTo and computeSerializedSize
 * walk the fields in the same order under the same conditions: strings are skipped when null or
 * empty, messages when null. mergeFrom reads tags until the input ends, creating a nested message
 * on first sight and merging into it afterwards. parseFrom applies this to a whole byte array, and
 * emptyArray hands out a shared zero-length array.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.type.nano.Color;

import java.io.IOException;

public final class Gallery extends MessageNano {
    /**
     * Created lazily. volatile lets the double-checked locking in emptyArray publish the array
     * correctly to threads that skip the lock.
     */
    private static volatile Gallery[] _emptyArray;
    /**
     * Field 9, a google.type Color message. Null means unset.
     */
    public Color backgroundColor;
    /**
     * Fields 4 to 9 are nullable sub-messages, and each is written whenever it is non-null,
     * independently of the others.
     */
    public ChallengeGallery challengeGallery;
    public String description;
    public FeaturedGallery featuredGallery;
    public String name;
    public PredefinedGallery predefinedGallery;
    public SearchGallery searchGallery;
    public String title;
    public Thumbnail titleThumbnail;

    /**
     * Returns one shared zero-length array, creating it under InternalNano.LAZY_INIT_LOCK on first
     * use. The second null check stops two threads that both passed the first check from each
     * allocating an array.
     */
    public static Gallery[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Gallery[0];
                }
            }
        }
        return _emptyArray;
    }

    public Gallery() {
        clear();
    }

    public Gallery clear() {
        name = "";
        title = "";
        description = "";
        // Sub-messages are reset to null rather than cleared in place, so a later mergeFrom
        // allocates fresh instances.
        titleThumbnail = null;
        searchGallery = null;
        featuredGallery = null;
        challengeGallery = null;
        predefinedGallery = null;
        backgroundColor = null;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (title != null && !title.equals("")) {
            output.writeString(2, title);
        }
        if (description != null && !description.equals("")) {
            output.writeString(3, description);
        }
        // A non-null message is written even if all its own fields are defaults, as a tag plus a
        // zero length. An empty FeaturedGallery in field 6 costs 2 bytes.
        if (titleThumbnail != null) {
            output.writeMessage(4, titleThumbnail);
        }
        if (searchGallery != null) {
            output.writeMessage(5, searchGallery);
        }
        if (featuredGallery != null) {
            output.writeMessage(6, featuredGallery);
        }
        if (challengeGallery != null) {
            output.writeMessage(7, challengeGallery);
        }
        if (predefinedGallery != null) {
            output.writeMessage(8, predefinedGallery);
        }
        if (backgroundColor != null) {
            output.writeMessage(9, backgroundColor);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        // Must mirror writeTo's conditions exactly. For example, title "Hi" adds
        // computeStringSize(2, "Hi") = 1 + 1 + 2 = 4 bytes.
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (title != null && !title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (description != null && !description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, description);
        }
        if (titleThumbnail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, titleThumbnail);
        }
        if (searchGallery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, searchGallery);
        }
        if (featuredGallery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, featuredGallery);
        }
        if (challengeGallery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, challengeGallery);
        }
        if (predefinedGallery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, predefinedGallery);
        }
        if (backgroundColor != null) {
            // Returning early on the last field yields the same sum as falling through.
            return size + CodedOutputByteBufferNano.computeMessageSize(9, backgroundColor);
        }
        return size;
    }

    public Gallery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    name = input.readString();
                    continue;
                case 18:
                    title = input.readString();
                    continue;
                case 26:
                    description = input.readString();
                    continue;
                // Tag 34 is field 4, length-delimited. An existing instance is reused, so several
                // occurrences merge into one message rather than replacing it.
                case 34:
                    if (titleThumbnail == null) {
                        titleThumbnail = new Thumbnail();
                    }
                    input.readMessage(titleThumbnail);
                    continue;
                case 42:
                    if (searchGallery == null) {
                        searchGallery = new SearchGallery();
                    }
                    input.readMessage(searchGallery);
                    continue;
                case 50:
                    if (featuredGallery == null) {
                        featuredGallery = new FeaturedGallery();
                    }
                    input.readMessage(featuredGallery);
                    continue;
                case 58:
                    if (challengeGallery == null) {
                        challengeGallery = new ChallengeGallery();
                    }
                    input.readMessage(challengeGallery);
                    continue;
                case 66:
                    if (predefinedGallery == null) {
                        predefinedGallery = new PredefinedGallery();
                    }
                    input.readMessage(predefinedGallery);
                    continue;
                // Tag 74 is field 9 shifted left by 3, combined with wire type 2.
                case 74:
                    if (backgroundColor == null) {
                        backgroundColor = new Color();
                    }
                    input.readMessage(backgroundColor);
                    continue;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    /**
     * Builds a new Gallery and fills it from the whole array. Malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static Gallery parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Gallery(), data);
    }
}
