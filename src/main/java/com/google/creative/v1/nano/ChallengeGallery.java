/*
 * Carries a seed creation name and an optional Video between Java fields and protobuf wire form.
 * Writing skips an empty or null name and a null video, and computeSerializedSize follows the same
 * rules, so its byte count matches what writeTo emits. Parsing reads field 1 as a string and field
 * 2 as a nested message, and skips any other field.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Challenge part of a gallery: the creation that seeds it and its video.
 */
public final class ChallengeGallery extends MessageNano {
    public String seedCreationName;
    public Video video;

    public ChallengeGallery() {
        clear();
    }

    public ChallengeGallery clear() {
        seedCreationName = "";
        video = null;
        // Resetting the size cache to -1 forces a fresh size computation after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (seedCreationName != null && !seedCreationName.equals("")) {
            output.writeString(1, seedCreationName);
        }
        if (video != null) {
            output.writeMessage(2, video);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (seedCreationName != null && !seedCreationName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, seedCreationName);
        }
        if (video != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, video);
        }
        return size;
    }

    @Override
    public ChallengeGallery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2 with wire type 2, the length-delimited type used
                // for both strings and nested messages.
                case 10:
                    seedCreationName = input.readString();
                    break;
                case 18:
                    // An existing video is reused, so repeated field-2 entries merge into one
                    // Video instead of the last one replacing it.
                    if (video == null) {
                        video = new Video();
                    }
                    input.readMessage(video);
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
