/*
 * Defines protobuf message classes for calendar entries: a Calendar wrapper whose payload holds
 * either one CalendarInfo or one CalendarInfo.List, the CalendarInfo record itself, and the List
 * that repeats it. Each class pairs mergeFrom, which consumes tags from an a input until it sees a
 * zero tag or one it does not handle, with writeTo and computeSerializedSize, which walk the same
 * fields in the same field-number order. Constructors call clear, so every new instance and every
 * parseFrom result starts from defaults. Calendar's setters and parser keep payloadCase_ and
 * payload_ in step, and List parses repeated CalendarInfo entries by growing its array in batches.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import f.c.c.a.a;
import f.c.c.a.b;
import f.c.c.a.c;
import f.c.c.a.g_2;
import f.c.c.a.h_2;
import f.c.c.a.i_2;
import f.c.c.a.k_2;

import java.io.UnsupportedEncodingException;

/**
 * Serves only as a container; as members of an interface, its nested classes are implicitly public
 * and static.
 */
public interface CalendarProtos {

    /**
     * Holds at most one payload at a time, and payloadCase_ records which: 0 for none, 1 for a
     * CalendarInfo, 2 for a CalendarInfo.List.
     */
    final class Calendar extends c<Calendar> {
        public static final int SYNC_CALENDAR_INFO = 0;
        public static final int SYNC_CALENDAR_INFO_LIST = 1;
        public static final int WEAR_REQUEST = 2;

        /**
         * These numbers match the ones passed in computeSerializedSize and writeTo and the tags 10
         * and 18 checked in mergeFrom.
         */
        public static final int CALENDAR_INFO_FIELD_NUMBER = 1;
        public static final int CALENDAR_INFO_LIST_FIELD_NUMBER = 2;
        private int payloadCase_ = 0;
        /**
         * Typed only as Object; the getters and the serializers cast it according to payloadCase_,
         * so the two fields must always change together.
         */
        private Object payload_;
        private static volatile Calendar[] _emptyArray;

        public Calendar() {
            this.clear();
        }

        /**
         * Created lazily with double-checked locking on g_2.a. The volatile field lets a thread
         * that skips the lock see the finished array, and the recheck inside the lock stops a
         * second allocation, so every caller shares one zero-length array.
         */
        public static Calendar[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new Calendar[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Parses into a fresh instance, which its constructor has already cleared, so no earlier
         * state carries over.
         */
        public static Calendar parseFrom(a input) throws h_2, UnsupportedEncodingException {
            return (new Calendar()).mergeFrom(input);
        }

        public static Calendar parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new Calendar(), data);
        }

        public Calendar clear() {
            this.clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Resets only the payload pair; unknownFieldData and cachedSize are left as they are.
         */
        public Calendar clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * Starts from the superclass size and adds at most one payload term, since payloadCase_
         * can match only one of the two checks.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += b.g(1, (i_2) this.payload_);
            }

            if (this.payloadCase_ == 2) {
                size += b.g(2, (i_2) this.payload_);
            }

            return size;
        }

        /**
         * Returns null rather than throwing when the other payload or none is set, so
         * hasCalendarInfo is how a caller tells an absent payload from a present one.
         */
        public CalendarProtos.CalendarInfo getCalendarInfo() {
            return this.payloadCase_ == 1 ? (CalendarProtos.CalendarInfo) this.payload_ : null;
        }

        public CalendarProtos.CalendarInfo.List getCalendarInfoList() {
            return this.payloadCase_ == 2 ? (CalendarProtos.CalendarInfo.List) this.payload_ : null;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public boolean hasCalendarInfo() {
            return this.payloadCase_ == 1;
        }

        public boolean hasCalendarInfoList() {
            return this.payloadCase_ == 2;
        }

        /**
         * Tags follow protobuf's field_number << 3 | wire_type rule: 10 is (1 << 3) | 2 and 18 is
         * (2 << 3) | 2, both length-delimited fields. A zero tag returns the merged message, and
         * so does a tag that storeUnknownField rejects, which leaves any later input unread.
         */
        public Calendar mergeFrom(a input) throws h_2, UnsupportedEncodingException {
            while (true) {
                while (true) {
                    int tag = input.p();
                    if (tag == 0) {
                        return this;
                    }

                    if (tag == 10) {
                        // When the same case repeats, the existing payload is kept and input.h is
                        // called on it again, so a second CalendarInfo merges into the first;
                        // switching cases discards the old payload.
                        if (this.payloadCase_ != 1) {
                            this.payload_ = new CalendarProtos.CalendarInfo();
                        }

                        input.h((i_2) this.payload_);
                        this.payloadCase_ = 1;
                    } else if (tag == 18) {
                        if (this.payloadCase_ != 2) {
                            this.payload_ = new CalendarProtos.CalendarInfo.List();
                        }

                        input.h((i_2) this.payload_);
                        this.payloadCase_ = 2;
                    } else if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Rejects null up front, then replaces whatever payload was set, including a
         * CalendarInfo.List. The object is stored by reference, so later changes to it show
         * through this message.
         */
        public Calendar setCalendarInfo(CalendarProtos.CalendarInfo payload_) {
            if (payload_ == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase_ = 1;
                this.payload_ = payload_;
                return this;
            }
        }

        public Calendar setCalendarInfoList(CalendarProtos.CalendarInfo.List payload_) {
            if (payload_ == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase_ = 2;
                this.payload_ = payload_;
                return this;
            }
        }

        /**
         * Emits the payload before calling super.writeTo, in the same order that
         * computeSerializedSize counts the payload alongside the superclass part.
         */
        public void writeTo(b output) throws UnsupportedEncodingException {
            if (this.payloadCase_ == 1) {
                output.u(1, (i_2) this.payload_);
            }

            if (this.payloadCase_ == 2) {
                output.u(2, (i_2) this.payload_);
            }

            super.writeTo(output);
        }
    }

    /**
     * A flat record of seven scalar fields numbered 1 to 7. Each field is passed to the output and
     * to the size sums on every call, with no check against its default value.
     */
    final class CalendarInfo extends c<CalendarInfo> {
        public String title;
        public String description;
        public String location;
        public int start;
        public int end;
        public boolean allDay;
        public int reminderMinutes;
        private static volatile CalendarInfo[] _emptyArray;

        public CalendarInfo() {
            this.clear();
        }

        public static CalendarInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new CalendarInfo[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static CalendarInfo parseFrom(a input) throws h_2, UnsupportedEncodingException {
            return (new CalendarInfo()).mergeFrom(input);
        }

        public static CalendarInfo parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new CalendarInfo(), data);
        }

        /**
         * Sets strings to empty, numbers to zero and allDay to false; a freshly parsed message
         * keeps these values for any field absent from the input.
         */
        public CalendarInfo clear() {
            this.title = "";
            this.description = "";
            this.location = "";
            this.start = 0;
            this.end = 0;
            this.allDay = false;
            this.reminderMinutes = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b.j(1, this.title);
            size += b.j(2, this.description);
            size += b.j(3, this.location);
            size += b.m(4, this.start);
            size += b.m(5, this.end);
            size += b.a(6, this.allDay);
            size += b.e(7, this.reminderMinutes);
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, for example (3 << 3) | 2 = 26.
         * Tags 32, 40, 48 and 56 are fields 4 to 7 with wire type 0, for example (7 << 3) | 0 =
         * 56. A repeated field overwrites the earlier value, so the last occurrence wins.
         */
        public CalendarInfo mergeFrom(a input) throws h_2, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    this.title = input.o();
                } else if (tag == 18) {
                    this.description = input.o();
                } else if (tag == 26) {
                    this.location = input.o();
                } else if (tag == 32) {
                    this.start = input.m();
                } else if (tag == 40) {
                    this.end = input.m();
                } else if (tag == 48) {
                    this.allDay = input.e();
                } else if (tag == 56) {
                    this.reminderMinutes = input.m();
                } else if (!this.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public void writeTo(b output) throws UnsupportedEncodingException {
            output.A(1, this.title);
            output.A(2, this.description);
            output.A(3, this.location);
            output.B(4, this.start);
            output.B(5, this.end);
            output.o(6, this.allDay);
            output.t(7, this.reminderMinutes);
            super.writeTo(output);
        }

        /**
         * Wraps repeated field 1 of CalendarInfo entries, held as a plain array that mergeFrom
         * replaces with a longer copy.
         */
        public static final class List extends c<CalendarProtos.CalendarInfo.List> {
            public CalendarProtos.CalendarInfo[] list;
            private static volatile CalendarProtos.CalendarInfo.List[] _emptyArray;

            public List() {
                this.clear();
            }

            public static CalendarProtos.CalendarInfo.List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (g_2.a) {
                        if (_emptyArray == null) {
                            _emptyArray = new CalendarProtos.CalendarInfo.List[0];
                        }
                    }
                }

                return _emptyArray;
            }

            public static CalendarProtos.CalendarInfo.List parseFrom(a input) throws h_2, UnsupportedEncodingException {
                return (new CalendarProtos.CalendarInfo.List()).mergeFrom(input);
            }

            public static CalendarProtos.CalendarInfo.List parseFrom(byte[] data) throws h_2 {
                return i_2.mergeFrom(new CalendarProtos.CalendarInfo.List(), data);
            }

            public CalendarProtos.CalendarInfo.List clear() {
                // Points at the shared empty array instead of null, so a cleared List has length
                // 0; that array has no slots, so nothing can be stored into it.
                this.list = CalendarProtos.CalendarInfo.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Null slots are skipped here and in writeTo, so a list holding nulls is sized and
                // emitted as its non-null entries only.
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; ++i) {
                        CalendarProtos.CalendarInfo element = this.list[i];
                        if (element != null) {
                            size += b.g(1, element);
                        }
                    }
                }

                return size;
            }

            public CalendarProtos.CalendarInfo.List mergeFrom(a input) throws h_2, UnsupportedEncodingException {
                while (true) {
                    int tag = input.p();
                    if (tag == 0) {
                        return this;
                    }

                    // Appends rather than replaces, so entries from earlier batches stay ahead of
                    // new ones. Worked case: with 2 entries already in list and arrayLength 3 from
                    // k_2.a, newSize is 5; slots 0 and 1 are copied, slots 2 and 3 are parsed in
                    // the loop, and slot 4 is parsed after it.
                    if (tag == 10) {
                        int arrayLength = k_2.a(input, 10);
                        int i = this.list == null ? 0 : this.list.length;
                        int newSize = i + arrayLength;
                        CalendarProtos.CalendarInfo[] newArray = new CalendarProtos.CalendarInfo[newSize];
                        if (i != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, i);
                        }

                        // every element but the last is followed by the next repeated tag
                        while (i < newSize - 1) {
                            newArray[i] = new CalendarProtos.CalendarInfo();
                            input.h(newArray[i]);
                            // The returned value is discarded. The last element gets no such call,
                            // so the outer loop's own input.p() reads the tag that follows the
                            // batch.
                            input.p();
                            ++i;
                        }

                        newArray[i] = new CalendarProtos.CalendarInfo();
                        input.h(newArray[i]);
                        // list is swapped in only after every new element has been parsed.
                        this.list = newArray;
                    } else if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            /**
             * Writes each non-null entry under field number 1 in array order, then defers to
             * super.writeTo.
             */
            public void writeTo(b output) throws UnsupportedEncodingException {
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; ++i) {
                        CalendarProtos.CalendarInfo element = this.list[i];
                        if (element != null) {
                            output.u(1, element);
                        }
                    }
                }

                super.writeTo(output);
            }
        }
    }
}
