/*
 * Nano protobuf message classes for small shared values: a time of day, a calendar date, a
 * timezone, a string-to-int pair, an int range, and a year with lists of free and work days, plus
 * groups of int code constants. Every message class follows the same cycle. The constructor calls
 * clear to reset fields. computeSerializedSize and writeTo must visit the same fields in the same
 * order under the same skip conditions, because the output buffer is sized from the first.
 * mergeFrom reads tags until input ends, assigning known field numbers and handing other tags to
 * storeUnknownField.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;

public interface CommonProtos {

    /**
     * Several codes below share values: DUPLICATED and DEPENDENCY_NOT_READY are both 2, SET_FAILED
     * and LOW_STORAGE both 3, PARAM_ERROR and LOW_BATTERY both 4, so a received value alone cannot
     * tell which name within a pair was meant.
     */
    public static final int NO_ERROR = 0;

    public static final int NOT_SUPPORT = 1;

    public static final int DUPLICATED = 2;

    public static final int DEPENDENCY_NOT_READY = 2;

    public static final int SET_FAILED = 3;

    public static final int LOW_STORAGE = 3;

    public static final int PARAM_ERROR = 4;

    public static final int LOW_BATTERY = 4;

    public static final int DOWNGRADE = 5;

    public final static class Time extends ExtendableMessageNano<Time> {

        /**
         * Lazily created zero-length array shared by all callers; volatile so that a fully built
         * array written under the lock is seen by threads that read it without the lock.
         */
        private static volatile Time[] _emptyArray;
        /**
         * Field 1, written as an unsigned varint.
         */
        public int hour;

        /**
         * Field 2; the name is kept as it stands since the field number, not the name, is what
         * goes on the wire.
         */
        public int minuter;

        public int second;

        public int millisecond;

        /**
         * Double-checked initialization: the unsynchronized null test skips the lock once the
         * array exists, and the second test under InternalNano.LOCK stops two threads that both
         * saw null from each creating an array.
         */
        public static Time[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Time[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Time() {
            clear();
        }

        /**
         * Resets every field to its default, drops any kept unknown fields, and sets cachedSize to
         * -1 so a later size query recomputes instead of reusing a stale value; returns this so
         * calls can be chained.
         */
        public Time clear() {
            this.hour = 0;
            this.minuter = 0;
            this.second = 0;
            this.millisecond = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The base class contributes the size of any unknown fields kept from parsing, which
            // writeTo also emits at its end.
            int size = super.computeSerializedSize();
            // Hour and minute are counted even when zero, so they always appear on the wire;
            // second and millisecond are counted only when non-zero, matching the conditions in
            // writeTo exactly.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.hour);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.minuter);
            // A zero second is left out; since clear sets it to 0, a reader starting from a fresh
            // Time still gets 0 back.
            if (this.second != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.second);
            }
            if (this.millisecond != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.millisecond);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            output.writeUInt32(1, this.hour);
            output.writeUInt32(2, this.minuter);
            if (this.second != 0) {
                output.writeUInt32(3, this.second);
            }
            if (this.millisecond != 0) {
                output.writeUInt32(4, this.millisecond);
            }

            // Unknown fields kept by mergeFrom are written after the known ones, so data from
            // fields this class does not know survives a parse-and-write round trip.
            super.writeTo(output);
        }

        @Override
        public Time mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            // Merge semantics: a field that appears in the input overwrites the current value, and
            // a field that does not appear keeps it, so parsing into a reused object can mix old
            // and new values unless clear is called first.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 when the input is exhausted, which ends the message.
                    case 0:
                        return this;
                    // Each tag is the field number shifted left by 3 combined with the wire type;
                    // 8, 16, 24 and 32 are fields 1 to 4 as varints (type 0).
                    case 8:
                        this.hour = input.readUInt32();
                        continue;
                    case 16:
                        this.minuter = input.readUInt32();
                        continue;
                    case 24:
                        this.second = input.readUInt32();
                        continue;
                    case 32:
                        this.millisecond = input.readUInt32();
                        continue;
                }
                // Any other tag is kept as an unknown field; when storeUnknownField returns false,
                // parsing stops and the message is returned as filled so far.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static Time parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Time(), input);
        }

        /**
         * Reads from an existing stream into a fresh instance, so the result depends only on the
         * input, not on earlier state.
         */
        public static Time parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            return new Time().mergeFrom(input);
        }
    }

    /**
     * Calendar date as three unsigned varint fields; unlike Time, no field is ever skipped, so a
     * zero year, month or day is still written.
     */
    public final static class Date extends ExtendableMessageNano<Date> {

        private static volatile Date[] _emptyArray;
        public int year;

        public int month;

        public int day;

        public static Date[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Date[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Date() {
            clear();
        }

        public Date clear() {
            this.year = 0;
            this.month = 0;
            this.day = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // All three fields are counted unconditionally, matching writeTo, which writes them
            // unconditionally.
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.year);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.month);
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.day);

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            output.writeUInt32(1, this.year);
            output.writeUInt32(2, this.month);
            output.writeUInt32(3, this.day);

            super.writeTo(output);
        }

        @Override
        public Date mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            // Tags 8, 16 and 24 map to fields 1, 2 and 3 as varints; fields absent from the input
            // keep their current values.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.year = input.readUInt32();
                        continue;
                    case 16:
                        this.month = input.readUInt32();
                        continue;
                    case 24:
                        this.day = input.readUInt32();
                        continue;
                }
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Date parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Date(), input);
        }

        public static Date parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            return new Date().mergeFrom(input);
        }
    }

    /**
     * Offset and DST saving are signed int32 fields, so negative values can be carried; id is a
     * string field that is left out when empty.
     */
    public final static class Timezone extends ExtendableMessageNano<Timezone> {

        private static volatile Timezone[] _emptyArray;
        public int offset;

        public int dstSaving;

        /**
         * Must not be null when sizing or writing, because equals is called on it; clear sets it
         * to the empty string.
         */
        public String id;

        public static Timezone[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Timezone[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Timezone() {
            clear();
        }

        public Timezone clear() {
            this.offset = 0;
            this.dstSaving = 0;
            this.id = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Offset is always counted; with int32 encoding a negative value takes 10 bytes on the
            // wire, while small non-negative values take one or two.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.offset);
            if (this.dstSaving != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.dstSaving);
            }
            // An empty id is skipped both here and in writeTo, so sizing and writing stay in
            // agreement.
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.id);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            output.writeInt32(1, this.offset);
            if (this.dstSaving != 0) {
                output.writeInt32(2, this.dstSaving);
            }
            if (!this.id.equals("")) {
                output.writeString(3, this.id);
            }

            super.writeTo(output);
        }

        @Override
        public Timezone mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.offset = input.readInt32();
                        continue;
                    case 16:
                        this.dstSaving = input.readInt32();
                        continue;
                    // 26 is field 3 with wire type 2, a length-delimited value, which is how
                    // strings are encoded.
                    case 26:
                        this.id = input.readString();
                        continue;
                }
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Timezone parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Timezone(), input);
        }

        public static Timezone parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new Timezone().mergeFrom(input);
        }
    }

    /**
     * A string key paired with a signed int value; both are always written, even an empty key or a
     * zero value.
     */
    public final static class KeyValue extends ExtendableMessageNano<KeyValue> {

        private static volatile KeyValue[] _emptyArray;
        public String key;

        public int value;

        public static KeyValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeyValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KeyValue() {
            clear();
        }

        public KeyValue clear() {
            this.key = "";
            this.value = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The string size includes the tag byte, the length prefix and the encoded bytes of
            // the key.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            output.writeString(1, this.key);
            output.writeInt32(2, this.value);

            super.writeTo(output);
        }

        @Override
        public KeyValue mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 as a length-delimited string and 16 is field 2 as a varint.
                    case 10:
                        this.key = input.readString();
                        continue;
                    case 16:
                        this.value = input.readInt32();
                        continue;
                }
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static KeyValue parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyValue(), input);
        }

        public static KeyValue parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new KeyValue().mergeFrom(input);
        }
    }

    /**
     * Two signed int32 fields that are always written; no relation between from and to is
     * enforced, so from may exceed to.
     */
    public final static class RangeValue extends ExtendableMessageNano<RangeValue> {

        private static volatile RangeValue[] _emptyArray;
        public int from;

        public int to;

        public static RangeValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RangeValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RangeValue() {
            clear();
        }

        public RangeValue clear() {
            this.from = 0;
            this.to = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.from);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.to);

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            output.writeInt32(1, this.from);
            output.writeInt32(2, this.to);

            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 map to from and to; any other tag goes through storeUnknownField.
         */
        @Override
        public RangeValue mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.from = input.readInt32();
                        continue;
                    case 16:
                        this.to = input.readInt32();
                        continue;
                }
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static RangeValue parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RangeValue(), input);
        }

        public static RangeValue parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            return new RangeValue().mergeFrom(input);
        }
    }

    /**
     * A year plus two repeated string fields, where each list element goes out as its own field-2
     * or field-3 entry.
     */
    public final static class ClockHoliday extends ExtendableMessageNano<ClockHoliday> {

        private static volatile ClockHoliday[] _emptyArray;
        public int year;

        /**
         * Starts as the shared empty array after clear, so mergeFrom's append logic begins at
         * index 0; null elements are allowed and are skipped on output.
         */
        public String[] freeDays;

        public String[] workDays;

        public static ClockHoliday[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClockHoliday[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClockHoliday() {
            clear();
        }

        public ClockHoliday clear() {
            this.year = 0;
            this.freeDays = WireFormatNano.EMPTY_STRING_ARRAY;
            this.workDays = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.year);
            // Each non-null element costs its length-prefixed size plus one tag byte, since tags
            // 18 and 26 fit in a single byte. Example: {"0101", null} gives dataCount 1 and
            // dataSize 1 + 4 = 5, adding 6 bytes in total.
            if (this.freeDays != null && this.freeDays.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.freeDays.length; i++) {
                    String element = this.freeDays[i];
                    // Null elements are skipped here and in writeTo alike, keeping the computed
                    // size equal to the bytes written.
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.workDays != null && this.workDays.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.workDays.length; i++) {
                    String element = this.workDays[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            output.writeUInt32(1, this.year);
            if (this.freeDays != null && this.freeDays.length > 0) {
                for (int i = 0; i < this.freeDays.length; i++) {
                    String element = this.freeDays[i];
                    if (element != null) {
                        // One tag-18 entry per element, in array order.
                        output.writeString(2, element);
                    }
                }
            }
            if (this.workDays != null && this.workDays.length > 0) {
                for (int i = 0; i < this.workDays.length; i++) {
                    String element = this.workDays[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        public ClockHoliday mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.year = input.readUInt32();
                        continue;
                    case 18:
                        // repeatedFieldArrayLength counts how many consecutive tag-18 entries
                        // start at the current position, without consuming them, so the array can
                        // be grown once for the whole run.
                        int freeDaysCount = WireFormatNano.repeatedFieldArrayLength(input, 18);
                        // New elements are appended after those already present, so merging twice
                        // accumulates both runs rather than replacing the first.
                        int freeIndex = this.freeDays == null ? 0 : this.freeDays.length;
                        String[] newFreeDays = new String[freeIndex + freeDaysCount];
                        if (freeIndex != 0) {
                            System.arraycopy(this.freeDays, 0, newFreeDays, 0, freeIndex);
                        }
                        // Every element except the last is followed by readTag to consume the next
                        // tag-18 header that is known to follow. Example: with 2 existing entries
                        // and a run of 3, the array grows to 5, indices 2 and 3 are read with a
                        // tag after each, and index 4 is read here.
                        for (; freeIndex < newFreeDays.length - 1; freeIndex++) {
                            newFreeDays[freeIndex] = input.readString();
                            input.readTag();
                        }
                        // The last element is read without consuming a tag, so the outer loop
                        // reads the next field's tag itself.
                        newFreeDays[freeIndex] = input.readString();
                        this.freeDays = newFreeDays;
                        continue;
                    case 26:
                        // Same append scheme as for freeDays, counting consecutive tag-26 entries
                        // for the workDays list.
                        int workDaysCount = WireFormatNano.repeatedFieldArrayLength(input, 26);
                        int workIndex = this.workDays == null ? 0 : this.workDays.length;
                        String[] newWorkDays = new String[workIndex + workDaysCount];
                        if (workIndex != 0) {
                            System.arraycopy(this.workDays, 0, newWorkDays, 0, workIndex);
                        }
                        // Tags between entries are consumed here, and the last entry's following
                        // tag is left for the outer loop.
                        for (; workIndex < newWorkDays.length - 1; workIndex++) {
                            newWorkDays[workIndex] = input.readString();
                            input.readTag();
                        }
                        newWorkDays[workIndex] = input.readString();
                        this.workDays = newWorkDays;
                        continue;
                }
                // Unrecognized tags, including ones for fields added later, are kept so writeTo
                // can emit them again.
                if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ClockHoliday parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClockHoliday(), input);
        }

        public static ClockHoliday parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new ClockHoliday().mergeFrom(input);
        }
    }

    /**
     * Two-value status: 0 and 1.
     */
    public static final int READY = 0;

    public static final int BUSY = 1;

    /**
     * Codes 0 through 10 in the order listed; NONE shares 0 with READY, NO_ERROR and CLOCK_ONCE,
     * so these groups are told apart only by where the value is used.
     */
    public static final int NONE = 0;

    public static final int RUN_OUTDOOR = 1;

    public static final int WALK_OUTDOOR = 2;

    public static final int RUN_INDOOR = 3;

    public static final int CLIMBING = 4;

    public static final int CROSS_COUNTRY = 5;

    public static final int RIDE_OUTDOOR = 6;

    public static final int RIDE_INDOOR = 7;

    public static final int FREE_TRAINING = 8;

    public static final int SWIM_INDOOR = 9;

    public static final int SWIM_OUTDOOR = 10;

    /**
     * Codes 0 through 5 for the clock repeat options listed below.
     */
    public static final int CLOCK_ONCE = 0;

    public static final int CLOCK_EVERY_DAY = 1;

    public static final int CLOCK_WORKDAY = 2;

    public static final int CLOCK_HOLIDAY = 3;

    public static final int CLOCK_MONDAY_TO_FRIDAY = 4;

    public static final int CLOCK_CUSTOM = 5;

    /**
     * 255 lies outside every other range defined here.
     */
    public static final int UNKNOWN = 255;
}
