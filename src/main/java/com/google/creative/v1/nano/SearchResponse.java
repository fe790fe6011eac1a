/*
 * Carries one page of search results: a repeated SearchResult list under field 1 and nextPageToken
 * under field 2. writeTo emits the non-null results in array order and then the token if it is
 * non-empty, while computeSerializedSize adds up the same pieces so both agree. mergeFrom appends
 * incoming results to any already held and keeps the last token read.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchResponse extends MessageNano {
    public String nextPageToken;
    public SearchResult[] searchResults;

    public SearchResponse() {
        clear();
    }

    public SearchResponse clear() {
        // A cleared message holds zero results and an empty token, so writeTo emits no bytes for
        // either field.
        this.searchResults = SearchResult.emptyArray();
        this.nextPageToken = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.searchResults != null && this.searchResults.length > 0) {
            for (int i = 0; i < this.searchResults.length; i++) {
                SearchResult element = this.searchResults[i];
                // Null slots are skipped, so an array of 3 with one null writes 2 results.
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
        if (this.searchResults != null && this.searchResults.length > 0) {
            for (int i = 0; i < this.searchResults.length; i++) {
                SearchResult element = this.searchResults[i];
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

    public SearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts how many tag-10 records follow in a row, including the one just read,
                    // so the array grows once per run; with 2 held results and a run of 3, the new
                    // array has 5 slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.searchResults == null ? 0 : this.searchResults.length;
                    SearchResult[] newArray = new SearchResult[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.searchResults, 0, newArray, 0, i);
                    }
                    // Each record but the last is followed by a tag already known to be 10, which
                    // is consumed here; the tag after the last record is left for the outer
                    // readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new SearchResult();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new SearchResult();
                    input.readMessage(newArray[i]);
                    this.searchResults = newArray;
                    break;
                // Tag 18 is field 2, length-delimited; a repeated token replaces the earlier one.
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
