/*
 * A nano protobuf message of twenty option fields, plus integer constants for its enum-valued
 * fields. The DS_, FT_, IS_ and M_ groups list exactly the values mergeFrom accepts for
 * descriptorsize, type, intSize and mangleNames; any other value is read and dropped.
 * NanoPBOptions parses through one switch on wire tags. writeTo emits only fields that differ from
 * the defaults set in clear, and computeSerializedSize applies the same tests. The three methods
 * must therefore agree on every field's default.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;

public interface Nanopb {
    /**
     * Accepted descriptorsize values; 0 is also the default that writeTo skips.
     */
    public static final int DS_1 = 1;
    public static final int DS_2 = 2;
    public static final int DS_4 = 4;
    public static final int DS_8 = 8;
    public static final int DS_AUTO = 0;
    /**
     * Accepted values for type, the contiguous range 0..5.
     */
    public static final int FT_CALLBACK = 1;
    public static final int FT_DEFAULT = 0;
    public static final int FT_IGNORE = 3;
    public static final int FT_INLINE = 5;
    public static final int FT_POINTER = 4;
    public static final int FT_STATIC = 2;
    /**
     * Accepted intSize values; they are not contiguous, so mergeFrom lists each one as its own
     * case.
     */
    public static final int IS_16 = 16;
    public static final int IS_32 = 32;
    public static final int IS_64 = 64;
    public static final int IS_8 = 8;
    public static final int IS_DEFAULT = 0;
    /**
     * Accepted mangleNames values, the range 0..2.
     */
    public static final int M_FLATTEN = 2;
    public static final int M_NONE = 0;
    public static final int M_STRIP_PACKAGE = 1;

    /**
     * Fields are numbered 1 to 20. Booleans default to false except longNames, which defaults to
     * true, and the two callback strings default to fixed non-empty names. Those three fields
     * therefore use different skip-when-default tests from the zero and false tests used for the
     * rest.
     */
    public static final class NanoPBOptions extends ExtendableMessageNano<NanoPBOptions> {
        /**
         * Shared zero-length array, published through volatile double-checked locking in
         * emptyArray.
         */
        private static volatile NanoPBOptions[] _emptyArray;
        public boolean anonymousOneof;
        public String callbackDatatype;
        public String callbackFunction;
        public int descriptorsize;
        public boolean enumToString;
        public boolean fixedCount;
        public boolean fixedLength;
        public int intSize;
        public boolean longNames;
        public int mangleNames;
        public int maxCount;
        public int maxLength;
        public int maxSize;
        public int msgid;
        public boolean noUnions;
        public boolean packedEnum;
        public boolean packedStruct;
        public boolean proto3;
        public boolean skipMessage;
        public int type;

        /**
         * Each case label is the field number shifted left 3 bits plus the wire type: 8..136 are
         * varint fields 1 to 17, 146 and 154 are length-delimited fields 18 and 19 (18<<3|2,
         * 19<<3|2), and 160 is varint field 20. From field 16 on, the tag itself takes two varint
         * bytes, which readTag decodes before the switch.
         */
        @Override
        public NanoPBOptions mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.maxSize = input.readInt32();
                        break;
                    case 16:
                        this.maxCount = input.readInt32();
                        break;
                    case 24:
                        // Enum-typed field: a value outside 0..5 is consumed and dropped, leaving
                        // the previous type in place.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 32:
                        this.longNames = input.readBool();
                        break;
                    case 40:
                        this.packedStruct = input.readBool();
                        break;
                    case 48:
                        this.skipMessage = input.readBool();
                        break;
                    case 56:
                        // intSize only takes 0, 8, 16, 32 or 64; e.g. 24 is read and ignored.
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 8:
                            case 16:
                            case 32:
                            case 64:
                                this.intSize = value2;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 64:
                        this.noUnions = input.readBool();
                        break;
                    case 72:
                        this.msgid = input.readInt32();
                        break;
                    case 80:
                        this.packedEnum = input.readBool();
                        break;
                    case 88:
                        this.anonymousOneof = input.readBool();
                        break;
                    case 96:
                        this.proto3 = input.readBool();
                        break;
                    case 104:
                        this.enumToString = input.readBool();
                        break;
                    case 112:
                        this.maxLength = input.readInt32();
                        break;
                    case 120:
                        this.fixedLength = input.readBool();
                        break;
                    case 128:
                        this.fixedCount = input.readBool();
                        break;
                    case 136:
                        // mangleNames keeps only 0, 1 or 2.
                        int value3 = input.readInt32();
                        switch (value3) {
                            case 0:
                            case 1:
                            case 2:
                                this.mangleNames = value3;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 146:
                        this.callbackDatatype = input.readString();
                        break;
                    case 154:
                        this.callbackFunction = input.readString();
                        break;
                    case 160:
                        // descriptorsize keeps only 0, 1, 2, 4 or 8; a value of 3 is read and
                        // discarded.
                        int value4 = input.readInt32();
                        switch (value4) {
                            case 0:
                            case 1:
                            case 2:
                            case 4:
                            case 8:
                                this.descriptorsize = value4;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        // Unrecognised tags are stored for re-emission by super.writeTo; a false
                        // return ends parsing early.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public NanoPBOptions() {
            clear();
        }

        public static NanoPBOptions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NanoPBOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static NanoPBOptions parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            // Parses into a fresh instance, so any field the input omits keeps the default from
            // clear, including longNames true and the callback names.
            return new NanoPBOptions().mergeFrom(input);
        }

        public static NanoPBOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NanoPBOptions(), data);
        }

        /**
         * These defaults are the baseline that computeSerializedSize and writeTo compare against.
         * Changing the longNames default or either callback string default means changing those
         * comparisons too; otherwise the two methods treat the wrong value as the default.
         */
        public NanoPBOptions clear() {
            this.maxSize = 0;
            this.maxLength = 0;
            this.maxCount = 0;
            this.intSize = 0;
            this.type = 0;
            this.longNames = true;
            this.packedStruct = false;
            this.packedEnum = false;
            this.skipMessage = false;
            this.noUnions = false;
            this.msgid = 0;
            this.anonymousOneof = false;
            this.proto3 = false;
            this.enumToString = false;
            this.fixedLength = false;
            this.fixedCount = false;
            this.mangleNames = 0;
            this.callbackDatatype = "pb_callback_t";
            this.callbackFunction = "pb_default_field_callback";
            this.descriptorsize = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sizes each field under the same test writeTo uses; e.g. longNames false adds
         * computeBoolSize(4, false) = 2 bytes, while fixedCount true adds 3 because field 16's tag
         * (128) is a two-byte varint.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i = this.maxSize;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            int i2 = this.maxCount;
            if (i2 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, i2);
            }
            int i3 = this.type;
            if (i3 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, i3);
            }
            // longNames is inverted: it is counted only when false, since true is its default.
            boolean z = this.longNames;
            if (!z) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, z);
            }
            boolean z2 = this.packedStruct;
            if (z2) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, z2);
            }
            boolean z3 = this.skipMessage;
            if (z3) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, z3);
            }
            int i4 = this.intSize;
            if (i4 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, i4);
            }
            boolean z4 = this.noUnions;
            if (z4) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, z4);
            }
            // msgid is sized with UInt32, matching the writeUInt32 call in writeTo.
            int i5 = this.msgid;
            if (i5 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, i5);
            }
            boolean z5 = this.packedEnum;
            if (z5) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, z5);
            }
            boolean z6 = this.anonymousOneof;
            if (z6) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, z6);
            }
            boolean z7 = this.proto3;
            if (z7) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, z7);
            }
            boolean z8 = this.enumToString;
            if (z8) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, z8);
            }
            int i6 = this.maxLength;
            if (i6 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, i6);
            }
            boolean z9 = this.fixedLength;
            if (z9) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, z9);
            }
            boolean z10 = this.fixedCount;
            if (z10) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, z10);
            }
            int i7 = this.mangleNames;
            if (i7 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, i7);
            }
            // Strings are compared against the literal defaults from clear, not against empty. An
            // empty callbackDatatype is therefore written as an explicit field 18 costing 3 bytes:
            // a two-byte tag (146) plus a zero length byte. Both strings must be non-null here.
            if (!this.callbackDatatype.equals("pb_callback_t")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.callbackDatatype);
            }
            if (!this.callbackFunction.equals("pb_default_field_callback")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.callbackFunction);
            }
            int i8 = this.descriptorsize;
            return i8 != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(20, i8) : size;
        }

        /**
         * Emits fields in ascending number order 1 to 20 with the same skip tests as
         * computeSerializedSize, then any stored unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            int i = this.maxSize;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            int i2 = this.maxCount;
            if (i2 != 0) {
                output.writeInt32(2, i2);
            }
            int i3 = this.type;
            if (i3 != 0) {
                output.writeInt32(3, i3);
            }
            boolean z = this.longNames;
            // Written only when false, mirroring the size calculation.
            if (!z) {
                output.writeBool(4, z);
            }
            boolean z2 = this.packedStruct;
            if (z2) {
                output.writeBool(5, z2);
            }
            boolean z3 = this.skipMessage;
            if (z3) {
                output.writeBool(6, z3);
            }
            int i4 = this.intSize;
            if (i4 != 0) {
                output.writeInt32(7, i4);
            }
            boolean z4 = this.noUnions;
            if (z4) {
                output.writeBool(8, z4);
            }
            int i5 = this.msgid;
            if (i5 != 0) {
                output.writeUInt32(9, i5);
            }
            boolean z5 = this.packedEnum;
            if (z5) {
                output.writeBool(10, z5);
            }
            boolean z6 = this.anonymousOneof;
            if (z6) {
                output.writeBool(11, z6);
            }
            boolean z7 = this.proto3;
            if (z7) {
                output.writeBool(12, z7);
            }
            boolean z8 = this.enumToString;
            if (z8) {
                output.writeBool(13, z8);
            }
            int i6 = this.maxLength;
            if (i6 != 0) {
                output.writeInt32(14, i6);
            }
            boolean z9 = this.fixedLength;
            if (z9) {
                output.writeBool(15, z9);
            }
            boolean z10 = this.fixedCount;
            if (z10) {
                output.writeBool(16, z10);
            }
            int i7 = this.mangleNames;
            if (i7 != 0) {
                output.writeInt32(17, i7);
            }
            // These literal defaults must match clear and computeSerializedSize, or sizes and
            // output disagree.
            if (!this.callbackDatatype.equals("pb_callback_t")) {
                output.writeString(18, this.callbackDatatype);
            }
            if (!this.callbackFunction.equals("pb_default_field_callback")) {
                output.writeString(19, this.callbackFunction);
            }
            int i8 = this.descriptorsize;
            if (i8 != 0) {
                output.writeInt32(20, i8);
            }
            super.writeTo(output);
        }
    }
}
