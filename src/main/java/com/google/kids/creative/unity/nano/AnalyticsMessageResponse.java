/*
 * Carries a key string and a list of key/value parameter pairs and converts them to and from the
 * protobuf wire format. The nested AnalyticsMessageParams type is the list element and follows the
 * same pattern as the outer message. The outer writeTo emits the key and then each non-null pair
 * as its own field 2 entry, and computeSerializedSize adds up the same entries, so the two stay in
 * step. mergeFrom appends pairs to any already held rather than replacing them.
 */
package com.google.kids.creative.unity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AnalyticsMessageResponse extends MessageNano {
  public String key;
  public AnalyticsMessageParams[] params;

  public AnalyticsMessageResponse() {
    clear();
  }

  public AnalyticsMessageResponse clear() {
    key = "";
    // Uses the shared zero-length array, so clear allocates nothing and params starts out
    // non-null.
    params = AnalyticsMessageParams.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (key != null && !key.equals("")) {
      output.writeString(1, key);
    }
    // Each pair is written as a separate field 2 entry; null elements are skipped both in this
    // loop and in the size loop.
    if (params != null && params.length > 0) {
      for (int i = 0; i < params.length; i++) {
        AnalyticsMessageParams element = params[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (key != null && !key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, key);
    }
    if (params != null && params.length > 0) {
      for (int i = 0; i < params.length; i++) {
        AnalyticsMessageParams element = params[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public AnalyticsMessageResponse mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          key = input.readString();
          break;
        }
        case 18: {
          // getRepeatedFieldArrayLength counts how many tag 18 entries follow in a row, starting
          // with the one just read, and leaves the input where it was. For example, with 2 pairs
          // held and 3 consecutive entries on the wire, newArray has 5 slots, the first 2 are
          // copied and slots 2 to 4 are read.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = params == null ? 0 : params.length;
          AnalyticsMessageParams[] newArray = new AnalyticsMessageParams[i + arrayLength];
          if (i != 0) {
            System.arraycopy(params, 0, newArray, 0, i);
          }
          // Every entry but the last is followed by readTag, which consumes the tag of the next
          // entry in the run; the last is read without it so that the outer loop reads the tag
          // after the run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new AnalyticsMessageParams();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new AnalyticsMessageParams();
          input.readMessage(newArray[i]);
          params = newArray;
          break;
        }
      }
    }
  }

  public static final class AnalyticsMessageParams extends MessageNano {
    /**
     * Volatile so that the double-checked locking in emptyArray publishes the array fully to other
     * threads.
     */
    private static volatile AnalyticsMessageParams[] _emptyArray;
    public String key;
    public String value;

    public static AnalyticsMessageParams[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The second null check inside the lock keeps two threads from each creating an array.
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnalyticsMessageParams[0];
          }
        }
      }
      return _emptyArray;
    }

    public AnalyticsMessageParams() {
      clear();
    }

    public AnalyticsMessageParams clear() {
      key = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (key != null && !key.equals("")) {
        output.writeString(1, key);
      }
      if (value != null && !value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (key != null && !key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, key);
      }
      if (value != null && !value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      return size;
    }

    @Override
    public AnalyticsMessageParams mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            key = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
        }
      }
    }
  }
}
