/*
 * Defines the messages of a watch-face protocol and their protobuf wire encoding. Each class
 * extends c, sets its defaults in clear(), which its constructor calls, and reads tag after tag in
 * mergeFrom() until the tag is 0 or storeUnknownField returns false. Where shown,
 * computeSerializedSize() and writeTo() size and write fields in ascending field-number order
 * under the same conditions, so the computed size matches the bytes written. WatchFace is the
 * envelope: it carries at most one payload, chosen by payloadCase_, and the other classes travel
 * inside it. Enum-like ints are range-checked while parsing, so out-of-range codes never reach a
 * field.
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
import java.util.Objects;

/**
 * Groups the messages as nested static classes. The interface declares no members of its own, so
 * callers name a message as WatchFaceProtos.WatchFace, WatchFaceProtos.EditRequest and so on.
 */
public interface WatchFaceProtos {

    /**
     * Result of a background-image operation: a status code plus the id it refers to. It travels
     * inside WatchFace as payload case 14 (BG_IMAGE_RESULT_FIELD_NUMBER). The code field is always
     * written, even when it is SUCCESS (0). The id field is written only when it is non-empty, so
     * an empty id and an absent id decode the same way.
     */
    public static final class BgImageResult extends c<BgImageResult> {
        /**
         * The four codes 0 to 3 declared here are exactly the values mergeFrom copies into code.
         * Any other number read for field 1 is dropped, and code keeps its previous value.
         */
        public static final int IMAGE_RESOLVE_FAILED = 2;
        public static final int IMAGE_SAVE_FAILED = 1;
        public static final int NO_WATCH_FACE_MATCHED = 3;
        public static final int SUCCESS = 0;
        /**
         * Declared volatile so the unsynchronized first check in emptyArray sees a fully built
         * array once another thread has published it. Under the Java memory model, double-checked
         * locking without volatile could expose a reference before it is safe to use.
         */
        private static volatile BgImageResult[] _emptyArray;
        public int code;
        public String id;

        /**
         * Builds the zero-length array only on first use, then returns the same instance on every
         * later call. The second null check inside the synchronized block stops two threads that
         * both passed the first check from each creating an array.
         */
        public static BgImageResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new BgImageResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here means a new instance starts with id as "" rather than null. The
         * equals("") checks in computeSerializedSize and writeTo depend on that and would throw if
         * id were null.
         */
        public BgImageResult() {
            clear();
        }

        /**
         * Resets every field to its wire default and returns this, so a message can be reused for
         * a fresh mergeFrom or chained, as in new BgImageResult().clear(). Dropping
         * unknownFieldData discards any fields kept from an earlier parse. Setting cachedSize to
         * -1 marks the cached size as not computed, the nano convention.
         */
        public BgImageResult clear() {
            this.code = 0;
            this.id = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The size for field 1 is always included, matching writeTo, which always writes code.
            // The parent's size is added first so that any stored unknown fields are counted too.
            int computeSerializedSize = super.computeSerializedSize() + b.e(1, this.code);
            // This condition must stay identical to the one in writeTo. If the two diverged, the
            // computed size would no longer match the bytes actually written.
            if (!this.id.equals("")) {
                return computeSerializedSize + b.j(2, this.id);
            }
            return computeSerializedSize;
        }

        @Override
        public BgImageResult mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            // Loops until the tag is 0, which marks the end of the input. A field that appears
            // more than once keeps the last value read, since each branch simply overwrites the
            // field.
            while (true) {
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                // Tags combine the field number and the wire type as field << 3 | type. Here 8 is
                // field 1 as a varint (type 0), and 18 in the next branch is field 2
                // length-delimited (type 2).
                if (readTag == 8) {
                    int value = codedInputStream.m();
                    // unknown result codes are ignored
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        this.code = value;
                    }
                } else if (readTag == 18) {
                    this.id = codedInputStream.o();
                } else if (!storeUnknownField(codedInputStream, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            // Fields are written in ascending number order before super.writeTo. The parent's
            // output therefore follows the known fields, which is the same order
            // computeSerializedSize counts them in.
            codedOutputStream.t(1, this.code);
            if (!this.id.equals("")) {
                codedOutputStream.A(2, this.id);
            }
            super.writeTo(codedOutputStream);
        }

        /**
         * Builds a fresh instance and delegates to i_2.mergeFrom with the whole byte array.
         * Malformed input surfaces as the checked h_2 exception declared here.
         */
        public static BgImageResult parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new BgImageResult(), data);
        }

        /**
         * Parses from a stream the caller already has positioned. Because the target is new,
         * nothing from an earlier message can leak into the result.
         */
        public static BgImageResult parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new BgImageResult().mergeFrom(codedInputStream);
        }
    }

    /**
     * Outcome of installing a watch face: the face id, a result code and whether the installed
     * face supports editing. It is carried in WatchFace as payload case 7. Both id and code are
     * always serialized, while supportEdit is serialized only when it is true.
     */
    public static final class InstallResult extends c<InstallResult> {
        /**
         * The accepted codes run from 0 (VERIFY_FAILED) to 3 (INSTALL_USED), and mergeFrom keeps
         * only these four values. Because a freshly cleared message has code 0, an instance that
         * never saw field 2 reads as VERIFY_FAILED.
         */
        public static final int INSTALL_FAILED = 1;
        public static final int INSTALL_SUCCESS = 2;
        public static final int INSTALL_USED = 3;
        public static final int VERIFY_FAILED = 0;
        /**
         * Same lazily published shared empty array as the other messages, held in a volatile field
         * so the double-checked lock in emptyArray works.
         */
        private static volatile InstallResult[] _emptyArray;
        public int code;
        public String id;
        public boolean supportEdit;

        public static InstallResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new InstallResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InstallResult() {
            clear();
        }

        /**
         * Returns all three fields to their defaults ("", 0, false), which are also the values
         * writeTo treats as absent for the optional supportEdit field.
         */
        public InstallResult clear() {
            this.id = "";
            this.code = 0;
            this.supportEdit = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Field 1 (id) and field 2 (code) are counted unconditionally, even when empty or
            // zero. Only supportEdit is skipped when false, mirroring the conditions in writeTo.
            int computeSerializedSize = super.computeSerializedSize() + b.j(1, this.id) + b.e(2, this.code);
            boolean supportEdit = this.supportEdit;
            return supportEdit ? computeSerializedSize + b.a(3, supportEdit) : computeSerializedSize;
        }

        @Override
        public InstallResult mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            while (true) {
                // Tag 10 is field 1 length-delimited, 16 is field 2 varint and 24 is field 3
                // varint. For example, a stream holding only tag 24 with value 1 sets supportEdit
                // to true and leaves id as "" and code as 0.
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.id = codedInputStream.o();
                } else if (readTag == 16) {
                    // The raw value is read into a local first, so an unknown code such as 7 is
                    // consumed from the stream but never stored in code.
                    int value = codedInputStream.m();
                    // unknown result codes are ignored
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        this.code = value;
                    }
                } else if (readTag == 24) {
                    this.supportEdit = codedInputStream.e();
                } else if (!storeUnknownField(codedInputStream, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            // The write order 1, 2, 3 matches the size computation; supportEdit is omitted when
            // false, so a decoder sees false either way.
            codedOutputStream.A(1, this.id);
            codedOutputStream.t(2, this.code);
            boolean supportEdit = this.supportEdit;
            if (supportEdit) {
                codedOutputStream.o(3, supportEdit);
            }
            super.writeTo(codedOutputStream);
        }

        /**
         * Convenience entry point from raw bytes, delegating to i_2.mergeFrom on a new instance.
         */
        public static InstallResult parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new InstallResult(), data);
        }

        public static InstallResult parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new InstallResult().mergeFrom(codedInputStream);
        }
    }

    /**
     * Announces a watch face about to be installed: its id, a size and a version code. It is
     * carried in WatchFace as payload case 6. The id and size fields are always written, while
     * versionCode is written only when it is non-zero. The long is read and written through
     * separate calls (q, C and n) from the int calls used for size.
     */
    public static final class PrepareInfo extends c<PrepareInfo> {
        private static volatile PrepareInfo[] _emptyArray;
        public String id;
        public int size;
        /**
         * A long field, so it can hold version codes beyond the int range. Zero is treated as
         * unset and omitted from the output.
         */
        public long versionCode;

        public static PrepareInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PrepareInfo() {
            clear();
        }

        /**
         * Resets id to "", size to 0 and versionCode to 0, so a cleared message serializes only
         * the two mandatory fields 1 and 2.
         */
        public PrepareInfo clear() {
            this.id = "";
            this.size = 0;
            this.versionCode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Field 1 and field 2 are always counted; for example an empty id with size 0 still
            // contributes both field entries. Field 3 is added only when versionCode is non-zero,
            // exactly as writeTo decides.
            int computeSerializedSize = super.computeSerializedSize() + b.j(1, this.id) + b.m(2, this.size);
            long versionCode = this.versionCode;
            return versionCode != 0 ? computeSerializedSize + b.n(3, versionCode) : computeSerializedSize;
        }

        @Override
        public PrepareInfo mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                // Tags 10, 16 and 24 select id, size and versionCode (fields 1 to 3). Size is
                // stored as read, without any range check, unlike the result-code fields in the
                // other messages.
                if (readTag == 10) {
                    this.id = codedInputStream.o();
                } else if (readTag == 16) {
                    this.size = codedInputStream.m();
                } else if (readTag == 24) {
                    this.versionCode = codedInputStream.q();
                } else if (!storeUnknownField(codedInputStream, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            // Writes fields 1 and 2 unconditionally and field 3 only for a non-zero versionCode,
            // keeping the output length equal to computeSerializedSize.
            codedOutputStream.A(1, this.id);
            codedOutputStream.B(2, this.size);
            long versionCode = this.versionCode;
            if (versionCode != 0) {
                codedOutputStream.C(3, versionCode);
            }
            super.writeTo(codedOutputStream);
        }

        public static PrepareInfo parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new PrepareInfo(), data);
        }

        public static PrepareInfo parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new PrepareInfo().mergeFrom(codedInputStream);
        }
    }

    /**
     * Reply to an edit request: the id of the edited face and a status code from 0 (SUCCESS) to 4
     * (FAIL). It is carried in WatchFace as payload case 13. Both fields are always serialized, so
     * the encoded form never depends on their values being non-default.
     */
    public static final class EditResponse extends c<EditResponse> {
        /**
         * mergeFrom accepts exactly the five values 0 to 4 declared here, one more than the result
         * codes in BgImageResult and InstallResult.
         */
        public static final int FAIL = 4;
        public static final int FAIL_FOR_INVALID_PARAM = 3;
        public static final int FAIL_FOR_LOW_STORAGE = 2;
        public static final int SUCCESS = 0;
        public static final int SUCCESS_BUT_LOW_STORAGE = 1;
        private static volatile EditResponse[] _emptyArray;
        public int code;
        public String id;

        public static EditResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EditResponse() {
            clear();
        }

        /**
         * Resets id and code, so a cleared response reads as SUCCESS with an empty id until
         * mergeFrom fills it.
         */
        public EditResponse clear() {
            this.id = "";
            this.code = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Counts both fields unconditionally, with no empty-string or zero checks, matching
            // writeTo.
            return super.computeSerializedSize() + b.j(1, this.id) + b.e(2, this.code);
        }

        @Override
        public EditResponse mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.id = codedInputStream.o();
                } else if (readTag == 16) {
                    // The value is read before filtering, so an out-of-range number like 9 is
                    // consumed and ignored, leaving code at its prior value.
                    int value = codedInputStream.m();
                    if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4) {
                        this.code = value;
                    }
                } else if (!storeUnknownField(codedInputStream, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            // Both fields are always written in number order, followed by anything the parent
            // holds, such as stored unknown fields.
            codedOutputStream.A(1, this.id);
            codedOutputStream.t(2, this.code);
            super.writeTo(codedOutputStream);
        }

        public static EditResponse parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new EditResponse(), data);
        }

        public static EditResponse parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new EditResponse().mergeFrom(codedInputStream);
        }
    }

    /**
     * Request to edit a watch face: the target id, whether to make it current, background colour
     * and image, the image size, a style string, and a list of slot codes (dataList) drawn from
     * the WatchFaceSlot constants 0 to 20. It is carried in WatchFace as payload case 12. Only id
     * and setCurrent are always written; the other fields are written when they are non-empty or
     * non-zero.
     */
    public static final class EditRequest extends c<EditRequest> {
        private static volatile EditRequest[] _emptyArray;
        public int backgroundImageSize;
        public String id;
        public boolean setCurrent;
        public String backgroundColor;
        public String backgroundImage;
        public String style;
        /**
         * Holds slot codes in the range 0 to 20. Parsing appends to this array rather than
         * replacing it, so merging two requests concatenates their lists.
         */
        public int[] dataList;

        public static EditRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EditRequest() {
            clear();
        }

        /**
         * Every string goes back to "" and dataList to k_2.a. The size and write methods compare
         * the strings with equals(""), so they must never be null after clear().
         */
        public EditRequest clear() {
            this.id = "";
            this.setCurrent = false;
            this.backgroundColor = "";
            this.backgroundImage = "";
            this.backgroundImageSize = 0;
            this.style = "";
            this.dataList = k_2.a;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts with the two mandatory fields, id and setCurrent. Each optional field below
            // is added only under the same non-empty or non-zero test that writeTo uses.
            int computeSerializedSize = super.computeSerializedSize() + b.j(1, this.id) + b.a(2, this.setCurrent);
            if (!this.backgroundColor.equals("")) {
                computeSerializedSize += b.j(3, this.backgroundColor);
            }
            if (!this.backgroundImage.equals("")) {
                computeSerializedSize += b.j(4, this.backgroundImage);
            }
            int backgroundImageSize = this.backgroundImageSize;
            if (backgroundImageSize != 0) {
                computeSerializedSize += b.m(5, backgroundImageSize);
            }
            if (!this.style.equals("")) {
                computeSerializedSize += b.j(6, this.style);
            }
            // A null or empty dataList contributes nothing. This matches writeTo, which emits no
            // field-7 entries in that case.
            int[] dataList = this.dataList;
            if (dataList == null || dataList.length <= 0) {
                return computeSerializedSize;
            }
            // Sums the varint size of each value via b.f and then adds one tag byte per value. For
            // example, dataList {5, 9, 20} adds b.f(5) + b.f(9) + b.f(20) + 3.
            int i = 0;
            int valuesSize = 0;
            while (true) {
                int[] values = this.dataList;
                if (i >= values.length) {
                    // one tag byte per value
                    return computeSerializedSize + valuesSize + (values.length * 1);
                }
                valuesSize += b.f(values[i]);
                i++;
            }
        }

        @Override
        public EditRequest mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            // Each branch handles one tag. Scalar and string fields overwrite on repeat, while
            // field 7, in either of its encodings, appends to dataList.
            while (true) {
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                // Tag layout: 10, 26, 34 and 50 are string fields 1, 3, 4 and 6 (wire type 2); 16
                // and 40 are varint fields 2 and 5; 56 and 58 are field 7 as separate varints and
                // as one packed block.
                if (readTag == 10) {
                    this.id = codedInputStream.o();
                } else if (readTag == 16) {
                    this.setCurrent = codedInputStream.e();
                } else if (readTag == 26) {
                    this.backgroundColor = codedInputStream.o();
                } else if (readTag == 34) {
                    this.backgroundImage = codedInputStream.o();
                } else if (readTag == 40) {
                    this.backgroundImageSize = codedInputStream.m();
                } else if (readTag == 50) {
                    this.style = codedInputStream.o();
                } else if (readTag == 56) {
                    // Unpacked field 7: the outer loop's p() already returned the first value's
                    // tag. Inside the loop, p() is called again only before the second and later
                    // values, so all repeatedFieldArrayLength values are consumed.
                    int repeatedFieldArrayLength = k_2.a(codedInputStream, 56);
                    int[] parsed = new int[repeatedFieldArrayLength];
                    int count = 0;
                    for (int index = 0; index < repeatedFieldArrayLength; index++) {
                        if (index != 0) {
                            codedInputStream.p();
                        }
                        // Only slot codes 0 to 20 are copied into parsed, and count tracks how
                        // many were kept. Out-of-range values are still read, so the stream stays
                        // aligned.
                        int value = codedInputStream.m();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                                parsed[count] = value;
                                count++;
                                break;
                        }
                    }
                    // If every value was out of range, count is 0 and dataList stays unchanged.
                    if (count != 0) {
                        int[] existing = this.dataList;
                        int length = existing == null ? 0 : existing.length;
                        // A new array is built only when there is existing data to keep or when
                        // some values were dropped. For example, existing {1, 2} plus parsed {3,
                        // 4, 5} gives {1, 2, 3, 4, 5}. With nothing existing and all four of four
                        // values kept, parsed itself is stored without a copy.
                        if (length != 0 || count != repeatedFieldArrayLength) {
                            int[] merged = new int[length + count];
                            if (length != 0) {
                                System.arraycopy(existing, 0, merged, 0, length);
                            }
                            System.arraycopy(parsed, 0, merged, length, count);
                            parsed = merged;
                        }
                        this.dataList = parsed;
                    }
                } else if (readTag == 58) {
                    // packed values: count the known ones, then rewind and read them
                    int pushLimit = codedInputStream.d(codedInputStream.m());
                    // Remembers where the packed values begin, so the second pass can rewind with
                    // s(position) after the counting pass has moved past them.
                    int position = codedInputStream.c();
                    int count = 0;
                    // First pass: counts the in-range values so the merged array can be sized
                    // exactly. For example, packed values 3, 99, 7 give a count of 2.
                    while (codedInputStream.b() > 0) {
                        switch (codedInputStream.m()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                                count++;
                                break;
                        }
                    }
                    // The rewind and second pass happen only when at least one value is usable.
                    // Otherwise the block's bytes have already been consumed by the counting loop
                    // and dataList is left as is.
                    if (count != 0) {
                        codedInputStream.s(position);
                        int[] existing = this.dataList;
                        int length = existing == null ? 0 : existing.length;
                        // Sized as old length plus count. Continuing the example, existing {1}
                        // with packed 3, 99, 7 gives an array of 3 that ends as {1, 3, 7}, since
                        // length starts at the old size and is advanced only for kept values.
                        int[] merged = new int[count + length];
                        if (length != 0) {
                            System.arraycopy(existing, 0, merged, 0, length);
                        }
                        while (codedInputStream.b() > 0) {
                            int value = codedInputStream.m();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    merged[length] = value;
                                    length++;
                                    break;
                            }
                        }
                        this.dataList = merged;
                    }
                    // Runs whether or not any value was kept, writing back the value d returned.
                    // Skipping it would leave the stream confined to this block for the rest of
                    // the message.
                    codedInputStream.g = pushLimit;
                    codedInputStream.r();
                } else if (!storeUnknownField(codedInputStream, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            // Fields are written in order 1 to 7 under the same conditions used by
            // computeSerializedSize. setCurrent is written even when false.
            codedOutputStream.A(1, this.id);
            codedOutputStream.o(2, this.setCurrent);
            if (!this.backgroundColor.equals("")) {
                codedOutputStream.A(3, this.backgroundColor);
            }
            if (!this.backgroundImage.equals("")) {
                codedOutputStream.A(4, this.backgroundImage);
            }
            int backgroundImageSize = this.backgroundImageSize;
            if (backgroundImageSize != 0) {
                codedOutputStream.B(5, backgroundImageSize);
            }
            if (!this.style.equals("")) {
                codedOutputStream.A(6, this.style);
            }
            // Writes field 7 unpacked, one tag and one varint per value, which is the layout the
            // size method counts as one tag byte per value. A null or empty dataList writes
            // nothing.
            int[] dataList = this.dataList;
            if (dataList != null && dataList.length > 0) {
                int i = 0;
                while (true) {
                    int[] values = this.dataList;
                    if (i >= values.length) {
                        break;
                    }
                    codedOutputStream.t(7, values[i]);
                    i++;
                }
            }
            super.writeTo(codedOutputStream);
        }

        public static EditRequest parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new EditRequest(), data);
        }

        public static EditRequest parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new EditRequest().mergeFrom(codedInputStream);
        }
    }

    /**
     * Wraps the slot codes 0 to 20 used by dataList and list elsewhere in this file. The message
     * itself has no fields, so its mergeFrom hands every non-zero tag to storeUnknownField. Its
     * nested List carries a sequence of these codes and travels in WatchFace as payload case 11.
     */
    public static final class WatchFaceSlot extends c<WatchFaceSlot> {
        /**
         * These 21 values, 0 through 20 with no gaps, are exactly the range that every slot-code
         * switch in this file accepts.
         */
        public static final int AIR_PRESSURE = 11;
        public static final int ALTITUDE = 12;
        public static final int AQI = 15;
        public static final int BATTERY = 8;
        public static final int CALORIE = 6;
        public static final int CLOCK = 14;
        public static final int DATE = 9;
        public static final int EMPTY = 0;
        public static final int ENERGY = 4;
        public static final int HEART_RATE = 1;
        public static final int HUMIDITY = 16;
        public static final int PRESSURE = 2;
        public static final int SLEEP = 3;
        public static final int SPORT_MODE = 17;
        public static final int STEP = 5;
        public static final int SUNRISE_SUNSET = 19;
        public static final int TIMER = 13;
        public static final int UVI = 18;
        public static final int VALID_STAND = 7;
        public static final int WEATHER = 10;
        public static final int WIND_DIRECTION = 20;
        private static volatile WatchFaceSlot[] _emptyArray;

        /**
         * Repeated list of slot codes under field 1. It is written unpacked but parsed in both the
         * unpacked (tag 8) and packed (tag 10) forms, appending to list each time.
         */
        public static final class List extends c<List> {
            private static volatile List[] _emptyArray;
            public int[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (g_2.a) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            /**
             * Starts list as k_2.a, so the size and write methods find either an empty or a real
             * array.
             */
            public List clear() {
                this.list = k_2.a;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                // Only field 1 exists, so the size is the parent's size plus, for a non-empty
                // list, each value's b.f size and one tag byte per value. For example, {1, 14}
                // adds b.f(1) + b.f(14) + 2.
                int computeSerializedSize = super.computeSerializedSize();
                int[] list = this.list;
                if (list == null || list.length <= 0) {
                    return computeSerializedSize;
                }
                int i = 0;
                int valuesSize = 0;
                while (true) {
                    int[] values = this.list;
                    if (i >= values.length) {
                        // one tag byte per value
                        return computeSerializedSize + valuesSize + (values.length * 1);
                    }
                    valuesSize += b.f(values[i]);
                    i++;
                }
            }

            @Override
            public List mergeFrom(a codedInputStream) throws h_2 {
                while (true) {
                    int readTag = codedInputStream.p();
                    if (readTag == 0) {
                        return this;
                    }
                    // Non-8 tags are checked for the packed form of field 1 (tag 10) before
                    // falling back to storeUnknownField. Tag 8 goes to the unpacked branch in the
                    // else part.
                    if (readTag != 8) {
                        if (readTag == 10) {
                            // packed values: count the known ones, then rewind and read them
                            int pushLimit = codedInputStream.d(codedInputStream.m());
                            int position = codedInputStream.c();
                            int count = 0;
                            while (codedInputStream.b() > 0) {
                                switch (codedInputStream.m()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        count++;
                                        break;
                                }
                            }
                            if (count != 0) {
                                codedInputStream.s(position);
                                int[] existing = this.list;
                                int length = existing == null ? 0 : existing.length;
                                int[] merged = new int[count + length];
                                if (length != 0) {
                                    System.arraycopy(existing, 0, merged, 0, length);
                                }
                                while (codedInputStream.b() > 0) {
                                    int value = codedInputStream.m();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 16:
                                        case 17:
                                        case 18:
                                        case 19:
                                        case 20:
                                            merged[length] = value;
                                            length++;
                                            break;
                                    }
                                }
                                this.list = merged;
                            }
                            // Restores the saved limit even when no code was kept, so reading
                            // continues past this packed block.
                            codedInputStream.g = pushLimit;
                            codedInputStream.r();
                        } else if (!storeUnknownField(codedInputStream, readTag)) {
                            return this;
                        }
                    } else {
                        // Unpacked field 1: p() is skipped before the first value because the
                        // outer loop already read its tag. Codes outside 0 to 20 are read and
                        // discarded.
                        int repeatedFieldArrayLength = k_2.a(codedInputStream, 8);
                        int[] parsed = new int[repeatedFieldArrayLength];
                        int count = 0;
                        for (int index = 0; index < repeatedFieldArrayLength; index++) {
                            if (index != 0) {
                                codedInputStream.p();
                            }
                            int value = codedInputStream.m();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    parsed[count] = value;
                                    count++;
                                    break;
                            }
                        }
                        if (count != 0) {
                            int[] existing = this.list;
                            int length = existing == null ? 0 : existing.length;
                            // Reuses parsed as is only when list was empty and nothing was
                            // dropped; otherwise it copies into an array of exactly length +
                            // count. For example, existing {} with 3 read and 1 dropped gives an
                            // array of 2.
                            if (length != 0 || count != repeatedFieldArrayLength) {
                                int[] merged = new int[length + count];
                                if (length != 0) {
                                    System.arraycopy(existing, 0, merged, 0, length);
                                }
                                System.arraycopy(parsed, 0, merged, length, count);
                                parsed = merged;
                            }
                            this.list = parsed;
                        }
                    }
                }
            }

            @Override
            public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
                // Each code is emitted as its own field-1 entry, matching the
                // one-tag-byte-per-value count in computeSerializedSize.
                int[] list = this.list;
                if (list != null && list.length > 0) {
                    int i = 0;
                    while (true) {
                        int[] values = this.list;
                        if (i >= values.length) {
                            break;
                        }
                        codedOutputStream.t(1, values[i]);
                        i++;
                    }
                }
                super.writeTo(codedOutputStream);
            }

            public static List parseFrom(byte[] data) throws h_2 {
                return i_2.mergeFrom(new List(), data);
            }

            public static List parseFrom(a codedInputStream) throws h_2 {
                return new List().mergeFrom(codedInputStream);
            }
        }

        public static WatchFaceSlot[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceSlot[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WatchFaceSlot() {
            clear();
        }

        /**
         * No fields of its own, so clearing only drops stored unknown fields and resets the cached
         * size.
         */
        public WatchFaceSlot clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public WatchFaceSlot mergeFrom(a codedInputStream) throws h_2 {
            while (true) {
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                if (!storeUnknownField(codedInputStream, readTag)) {
                    return this;
                }
            }
        }

        public static WatchFaceSlot parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new WatchFaceSlot(), data);
        }

        public static WatchFaceSlot parseFrom(a codedInputStream) throws h_2 {
            return new WatchFaceSlot().mergeFrom(codedInputStream);
        }
    }

    /**
     * Describes one installed watch face: id, display name, whether it is current, removable or
     * editable, a version code, background colour and image, style, and slot codes in dataList.
     * Fields 1 to 3 are always written. Fields 4 to 10 are written only when true, non-zero or
     * non-empty, and the same tests gate the size computation.
     */
    public static final class WatchFaceItem extends c<WatchFaceItem> {
        private static volatile WatchFaceItem[] _emptyArray;
        public String backgroundColor;
        public String backgroundImage;
        public boolean canEdit;
        public boolean canRemove;
        public int[] dataList;
        public String id;
        public boolean isCurrent;
        public String name;
        public String style;
        public long versionCode;

        /**
         * Repeated WatchFaceItem entries under field 1. It is carried in WatchFace as payload case
         * 1 (WATCH_FACE_LIST_FIELD_NUMBER). Each element is written and parsed as a nested
         * message.
         */
        public static final class List extends c<List> {
            private static volatile List[] _emptyArray;
            public WatchFaceItem[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (g_2.a) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            /**
             * Uses the shared WatchFaceItem.emptyArray() rather than null, so the null checks
             * below only guard against a caller assigning null.
             */
            public List clear() {
                this.list = WatchFaceItem.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                // Adds the b.g size of each non-null element under field 1. Null slots are skipped
                // here and in writeTo alike, so they never appear on the wire.
                WatchFaceItem[] items = this.list;
                if (items != null && items.length > 0) {
                    int i = 0;
                    while (true) {
                        WatchFaceItem[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        WatchFaceItem item = current[i];
                        if (item != null) {
                            computeSerializedSize += b.g(1, item);
                        }
                        i++;
                    }
                }
                return computeSerializedSize;
            }

            @Override
            public List mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
                while (true) {
                    int readTag = codedInputStream.p();
                    if (readTag == 0) {
                        return this;
                    }
                    if (readTag == 10) {
                        // Grows list by repeatedFieldArrayLength new elements placed after the
                        // existing ones. For example, 2 existing plus 3 read gives an array of 5
                        // whose first two entries are the old objects.
                        int repeatedFieldArrayLength = k_2.a(codedInputStream, 10);
                        WatchFaceItem[] existing = this.list;
                        int length = existing == null ? 0 : existing.length;
                        WatchFaceItem[] merged = new WatchFaceItem[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(existing, 0, merged, 0, length);
                        }
                        // Every element but the last is followed by p(), which consumes the tag
                        // that repeats field 1. The last element is read outside the loop without
                        // p(), because the outer loop reads the next tag itself.
                        while (length < merged.length - 1) {
                            merged[length] = new WatchFaceItem();
                            codedInputStream.h(merged[length]);
                            codedInputStream.p();
                            length++;
                        }
                        merged[length] = new WatchFaceItem();
                        codedInputStream.h(merged[length]);
                        this.list = merged;
                    } else if (!storeUnknownField(codedInputStream, readTag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
                WatchFaceItem[] items = this.list;
                if (items != null && items.length > 0) {
                    int i = 0;
                    while (true) {
                        WatchFaceItem[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        WatchFaceItem item = current[i];
                        // Writes each non-null element as a nested field-1 message, in array
                        // order.
                        if (item != null) {
                            codedOutputStream.u(1, item);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputStream);
            }

            public static List parseFrom(byte[] data) throws h_2 {
                return i_2.mergeFrom(new List(), data);
            }

            public static List parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
                return new List().mergeFrom(codedInputStream);
            }
        }

        public static WatchFaceItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WatchFaceItem() {
            clear();
        }

        /**
         * Resets all ten fields. The booleans, versionCode and strings 7 to 9 then match the
         * conditions under which writeTo omits them.
         */
        public WatchFaceItem clear() {
            this.id = "";
            this.name = "";
            this.isCurrent = false;
            this.canRemove = false;
            this.versionCode = 0;
            this.canEdit = false;
            this.backgroundColor = "";
            this.backgroundImage = "";
            this.style = "";
            this.dataList = k_2.a;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // id, name and isCurrent are always counted, even when empty or false. Each later
            // field is counted only under the same condition writeTo uses, so the two stay in
            // step.
            int computeSerializedSize = super.computeSerializedSize() + b.j(1, this.id) + b.j(2, this.name) + b.a(3, this.isCurrent);
            boolean canRemove = this.canRemove;
            if (canRemove) {
                computeSerializedSize += b.a(4, canRemove);
            }
            long versionCode = this.versionCode;
            if (versionCode != 0) {
                computeSerializedSize += b.n(5, versionCode);
            }
            boolean canEdit = this.canEdit;
            if (canEdit) {
                computeSerializedSize += b.a(6, canEdit);
            }
            if (!this.backgroundColor.equals("")) {
                computeSerializedSize += b.j(7, this.backgroundColor);
            }
            if (!this.backgroundImage.equals("")) {
                computeSerializedSize += b.j(8, this.backgroundImage);
            }
            if (!this.style.equals("")) {
                computeSerializedSize += b.j(9, this.style);
            }
            // A non-empty dataList adds each value's b.f size plus one tag byte apiece for field
            // 10, whose tag 80 fits in a single byte.
            int[] dataList = this.dataList;
            if (dataList == null || dataList.length <= 0) {
                return computeSerializedSize;
            }
            int i = 0;
            int valuesSize = 0;
            while (true) {
                int[] values = this.dataList;
                if (i >= values.length) {
                    // one tag byte per value
                    return computeSerializedSize + valuesSize + (values.length * 1);
                }
                valuesSize += b.f(values[i]);
                i++;
            }
        }

        @Override
        public WatchFaceItem mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = codedInputStream.p();
                // A switch on the raw tag: 10 and 18 are strings 1 and 2; 24, 32, 40 and 48 are
                // varint fields 3 to 6; 58, 66 and 74 are strings 7 to 9; 80 and 82 are field 10
                // unpacked and packed.
                switch (readTag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = codedInputStream.o();
                        break;
                    case 18:
                        this.name = codedInputStream.o();
                        break;
                    case 24:
                        this.isCurrent = codedInputStream.e();
                        break;
                    case 32:
                        this.canRemove = codedInputStream.e();
                        break;
                    case 40:
                        this.versionCode = codedInputStream.q();
                        break;
                    case 48:
                        this.canEdit = codedInputStream.e();
                        break;
                    case 58:
                        this.backgroundColor = codedInputStream.o();
                        break;
                    case 66:
                        this.backgroundImage = codedInputStream.o();
                        break;
                    case 74:
                        this.style = codedInputStream.o();
                        break;
                    case 80: {
                        // Unpacked field 10 keeps only codes 0 to 20 and appends them to dataList.
                        // p() is skipped for the first value because its tag was consumed by the
                        // switch's own read.
                        int repeatedFieldArrayLength = k_2.a(codedInputStream, 80);
                        int[] parsed = new int[repeatedFieldArrayLength];
                        int count = 0;
                        for (int index = 0; index < repeatedFieldArrayLength; index++) {
                            if (index != 0) {
                                codedInputStream.p();
                            }
                            int value = codedInputStream.m();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    parsed[count] = value;
                                    count++;
                                    break;
                            }
                        }
                        if (count != 0) {
                            int[] existing = this.dataList;
                            int length = existing == null ? 0 : existing.length;
                            // Copies only when existing codes must be kept or some values were
                            // dropped; otherwise the freshly parsed array becomes dataList
                            // directly.
                            if (length != 0 || count != repeatedFieldArrayLength) {
                                int[] merged = new int[length + count];
                                if (length != 0) {
                                    System.arraycopy(existing, 0, merged, 0, length);
                                }
                                System.arraycopy(parsed, 0, merged, length, count);
                                parsed = merged;
                            }
                            this.dataList = parsed;
                        }
                        break;
                    }
                    case 82: {
                        // packed values: count the known ones, then rewind and read them
                        int pushLimit = codedInputStream.d(codedInputStream.m());
                        int position = codedInputStream.c();
                        int count = 0;
                        while (codedInputStream.b() > 0) {
                            switch (codedInputStream.m()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    count++;
                                    break;
                            }
                        }
                        if (count != 0) {
                            codedInputStream.s(position);
                            int[] existing = this.dataList;
                            int length = existing == null ? 0 : existing.length;
                            int[] merged = new int[count + length];
                            if (length != 0) {
                                System.arraycopy(existing, 0, merged, 0, length);
                            }
                            while (codedInputStream.b() > 0) {
                                int value = codedInputStream.m();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        merged[length] = value;
                                        length++;
                                        break;
                                }
                            }
                            this.dataList = merged;
                        }
                        // Placed outside the count check so the limit is restored even when every
                        // packed value was out of range.
                        codedInputStream.g = pushLimit;
                        codedInputStream.r();
                        break;
                    }
                    default:
                        // Unknown tags are stored; a false return ends parsing. The break then
                        // leaves only the switch, and the while loop reads the next tag.
                        if (!storeUnknownField(codedInputStream, readTag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            // Fields 1 to 3 are always written. The rest are written in number order when set,
            // with dataList emitted as separate field-10 entries.
            codedOutputStream.A(1, this.id);
            codedOutputStream.A(2, this.name);
            codedOutputStream.o(3, this.isCurrent);
            boolean canRemove = this.canRemove;
            if (canRemove) {
                codedOutputStream.o(4, canRemove);
            }
            long versionCode = this.versionCode;
            if (versionCode != 0) {
                codedOutputStream.C(5, versionCode);
            }
            boolean canEdit = this.canEdit;
            if (canEdit) {
                codedOutputStream.o(6, canEdit);
            }
            if (!this.backgroundColor.equals("")) {
                codedOutputStream.A(7, this.backgroundColor);
            }
            if (!this.backgroundImage.equals("")) {
                codedOutputStream.A(8, this.backgroundImage);
            }
            if (!this.style.equals("")) {
                codedOutputStream.A(9, this.style);
            }
            int[] dataList = this.dataList;
            if (dataList != null && dataList.length > 0) {
                int i = 0;
                while (true) {
                    int[] values = this.dataList;
                    if (i >= values.length) {
                        break;
                    }
                    codedOutputStream.t(10, values[i]);
                    i++;
                }
            }
            super.writeTo(codedOutputStream);
        }

        public static WatchFaceItem parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new WatchFaceItem(), data);
        }

        public static WatchFaceItem parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new WatchFaceItem().mergeFrom(codedInputStream);
        }
    }

    /**
     * Minimal watch-face reference holding only an id in field 1, which is always written. Its
     * nested List is carried in WatchFace as payload case 8 (INFO_LIST_FIELD_NUMBER).
     */
    public static final class WatchFaceInfo extends c<WatchFaceInfo> {
        private static volatile WatchFaceInfo[] _emptyArray;
        public String id;

        /**
         * Repeated WatchFaceInfo messages under field 1, handled the same way as
         * WatchFaceItem.List: null entries are skipped on output and parsed entries are appended.
         */
        public static final class List extends c<List> {
            private static volatile List[] _emptyArray;
            public WatchFaceInfo[] list;

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (g_2.a) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            /**
             * Starts from the shared WatchFaceInfo.emptyArray(), so an untouched list serializes
             * to nothing beyond the parent's data.
             */
            public List clear() {
                this.list = WatchFaceInfo.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                WatchFaceInfo[] infos = this.list;
                if (infos != null && infos.length > 0) {
                    int i = 0;
                    while (true) {
                        WatchFaceInfo[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        WatchFaceInfo info = current[i];
                        if (info != null) {
                            computeSerializedSize += b.g(1, info);
                        }
                        i++;
                    }
                }
                return computeSerializedSize;
            }

            @Override
            public List mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
                while (true) {
                    int readTag = codedInputStream.p();
                    if (readTag == 0) {
                        return this;
                    }
                    if (readTag == 10) {
                        // Appends the newly read entries after any existing ones. For example, one
                        // existing entry plus two read gives three; p() separates the repeated
                        // entries, and the last one is read without it.
                        int repeatedFieldArrayLength = k_2.a(codedInputStream, 10);
                        WatchFaceInfo[] existing = this.list;
                        int length = existing == null ? 0 : existing.length;
                        WatchFaceInfo[] merged = new WatchFaceInfo[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(existing, 0, merged, 0, length);
                        }
                        while (length < merged.length - 1) {
                            merged[length] = new WatchFaceInfo();
                            codedInputStream.h(merged[length]);
                            codedInputStream.p();
                            length++;
                        }
                        merged[length] = new WatchFaceInfo();
                        codedInputStream.h(merged[length]);
                        this.list = merged;
                    } else if (!storeUnknownField(codedInputStream, readTag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
                WatchFaceInfo[] infos = this.list;
                if (infos != null && infos.length > 0) {
                    int i = 0;
                    while (true) {
                        WatchFaceInfo[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        WatchFaceInfo info = current[i];
                        if (info != null) {
                            codedOutputStream.u(1, info);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputStream);
            }

            public static List parseFrom(byte[] data) throws h_2 {
                return i_2.mergeFrom(new List(), data);
            }

            public static List parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
                return new List().mergeFrom(codedInputStream);
            }
        }

        public static WatchFaceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WatchFaceInfo() {
            clear();
        }

        public WatchFaceInfo clear() {
            this.id = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Counts field 1 unconditionally, so even an empty id occupies a tag and a length on
            // the wire.
            return super.computeSerializedSize() + b.j(1, this.id);
        }

        @Override
        public WatchFaceInfo mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1 length-delimited; a repeated id overwrites the earlier one.
                if (readTag == 10) {
                    this.id = codedInputStream.o();
                } else if (!storeUnknownField(codedInputStream, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            codedOutputStream.A(1, this.id);
            super.writeTo(codedOutputStream);
        }

        public static WatchFaceInfo parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new WatchFaceInfo(), data);
        }

        public static WatchFaceInfo parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new WatchFaceInfo().mergeFrom(codedInputStream);
        }
    }

    /**
     * Envelope that carries exactly one payload or none. payloadCase_ records which field number
     * is set, and payload_ holds its value: a String, a boxed Boolean or Integer, or a nested
     * message. Each setter replaces whatever payload was there, each getter returns a default
     * unless its case is active, and mergeFrom switches the case as tags arrive.
     */
    public static final class WatchFace extends c<WatchFace> {
        /**
         * Each *_FIELD_NUMBER constant equals the payloadCase_ value its accessors test; for
         * example, EDIT_REQUEST_FIELD_NUMBER 12 matches hasEditRequest. Field numbers 9 and 10
         * have no accessor here.
         */
        public static final int BG_IMAGE_RESULT = 12;
        public static final int BG_IMAGE_RESULT_FIELD_NUMBER = 14;
        public static final int EDIT_REQUEST_FIELD_NUMBER = 12;
        public static final int EDIT_RESPONSE_FIELD_NUMBER = 13;
        public static final int EDIT_WATCH_FACE = 11;
        public static final int GET_INSTALLED_LIST = 0;
        public static final int GET_SUPPORT_DATA = 10;
        public static final int ID_FIELD_NUMBER = 2;
        public static final int INFO_LIST_FIELD_NUMBER = 8;
        public static final int INSTALL_RESULT_FIELD_NUMBER = 7;
        public static final int PATH_FIELD_NUMBER = 3;
        public static final int PREPARE_INFO_FIELD_NUMBER = 6;
        public static final int PREPARE_INSTALL_WATCH_FACE = 4;
        public static final int PREPARE_STATUS_FIELD_NUMBER = 5;
        public static final int REMOVE_MULTI_WATCH_FACE = 6;
        public static final int REMOVE_WATCH_FACE = 2;
        public static final int REMOVE_WATCH_FACE_PHOTO = 3;
        public static final int REPORT_INSTALL_RESULT = 5;
        public static final int SET_WATCH_FACE = 1;
        public static final int SUCCESS_FIELD_NUMBER = 4;
        public static final int SUPPORT_DATA_LIST_FIELD_NUMBER = 11;
        public static final int WATCH_FACE_LIST_FIELD_NUMBER = 1;
        private static volatile WatchFace[] _emptyArray;
        /**
         * Holds the active payload. Its runtime type follows from payloadCase_: cases 2 and 3 hold
         * a String, 4 a Boolean, 5 an Integer, and the rest a message object.
         */
        private Object payload_;
        /**
         * Zero means no payload; clearPayload restores this state and nulls payload_ along with
         * it.
         */
        private int payloadCase_ = 0;

        public static WatchFace[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFace[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WatchFace() {
            clear();
        }

        /**
         * Clearing goes through clearPayload, so the case tag and its value are always reset
         * together.
         */
        public WatchFace clear() {
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Resetting both fields together keeps them consistent; a case left non-zero with a null
         * payload would make the casts in writeTo and computeSerializedSize fail.
         */
        public WatchFace clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Only one of these branches can match, since payloadCase_ holds a single value.
            // Message payloads use b.g, strings b.j, the boolean b.a and the int b.c. Case 0 adds
            // nothing beyond the parent's size.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                computeSerializedSize += b.g(1, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                computeSerializedSize += b.j(2, (String) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                computeSerializedSize += b.j(3, (String) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                computeSerializedSize += b.a(4, (Boolean) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                computeSerializedSize += b.c(5, (Integer) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                computeSerializedSize += b.g(6, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                computeSerializedSize += b.g(7, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                computeSerializedSize += b.g(8, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                computeSerializedSize += b.g(11, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                computeSerializedSize += b.g(12, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                computeSerializedSize += b.g(13, (i_2) this.payload_);
            }
            return this.payloadCase_ == 14 ? computeSerializedSize + b.g(14, (i_2) this.payload_) : computeSerializedSize;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public boolean hasWatchFaceList() {
            return this.payloadCase_ == 1;
        }

        /**
         * Returns null rather than an empty list when another case is active, so callers must
         * check hasWatchFaceList or test for null.
         */
        public WatchFaceItem.List getWatchFaceList() {
            if (this.payloadCase_ == 1) {
                return (WatchFaceItem.List) this.payload_;
            }
            return null;
        }

        public WatchFace setWatchFaceList(WatchFaceItem.List list) {
            // The null check runs before either field changes, so a rejected null leaves the
            // previous payload intact.
            Objects.requireNonNull(list);
            this.payloadCase_ = 1;
            this.payload_ = list;
            return this;
        }

        public boolean hasId() {
            return this.payloadCase_ == 2;
        }

        /**
         * Returns "" when case 2 is not active, so an empty id and a missing id look the same
         * unless hasId is checked.
         */
        public String getId() {
            return this.payloadCase_ == 2 ? (String) this.payload_ : "";
        }

        /**
         * Unlike the message setters, this stores the string without a null check and switches the
         * case to 2 unconditionally.
         */
        public WatchFace setId(String str) {
            this.payloadCase_ = 2;
            this.payload_ = str;
            return this;
        }

        public boolean hasPath() {
            return this.payloadCase_ == 3;
        }

        public String getPath() {
            return this.payloadCase_ == 3 ? (String) this.payload_ : "";
        }

        public WatchFace setPath(String str) {
            this.payloadCase_ = 3;
            this.payload_ = str;
            return this;
        }

        public boolean hasSuccess() {
            return this.payloadCase_ == 4;
        }

        /**
         * Unboxes the stored Boolean when case 4 is active, and returns false otherwise.
         */
        public boolean getSuccess() {
            if (this.payloadCase_ == 4) {
                return (Boolean) this.payload_;
            }
            return false;
        }

        /**
         * The boolean is autoboxed into payload_. getSuccess later unboxes it, and
         * computeSerializedSize and writeTo pass the same stored Boolean.
         */
        public WatchFace setSuccess(boolean success) {
            this.payloadCase_ = 4;
            this.payload_ = success;
            return this;
        }

        public boolean hasPrepareStatus() {
            return this.payloadCase_ == 5;
        }

        /**
         * Returns 0 when the case is not 5, so a prepare status of 0 cannot be told apart from no
         * status without hasPrepareStatus.
         */
        public int getPrepareStatus() {
            if (this.payloadCase_ == 5) {
                return (Integer) this.payload_;
            }
            return 0;
        }

        public WatchFace setPrepareStatus(int status) {
            this.payloadCase_ = 5;
            this.payload_ = status;
            return this;
        }

        public boolean hasPrepareInfo() {
            return this.payloadCase_ == 6;
        }

        public PrepareInfo getPrepareInfo() {
            if (this.payloadCase_ == 6) {
                return (PrepareInfo) this.payload_;
            }
            return null;
        }

        /**
         * Replaces any earlier payload, even one of a different case, after checking for null.
         */
        public WatchFace setPrepareInfo(PrepareInfo prepareInfo) {
            Objects.requireNonNull(prepareInfo);
            this.payloadCase_ = 6;
            this.payload_ = prepareInfo;
            return this;
        }

        public boolean hasInstallResult() {
            return this.payloadCase_ == 7;
        }

        public InstallResult getInstallResult() {
            if (this.payloadCase_ == 7) {
                return (InstallResult) this.payload_;
            }
            return null;
        }

        public WatchFace setInstallResult(InstallResult installResult) {
            Objects.requireNonNull(installResult);
            this.payloadCase_ = 7;
            this.payload_ = installResult;
            return this;
        }

        public boolean hasInfoList() {
            return this.payloadCase_ == 8;
        }

        public WatchFaceInfo.List getInfoList() {
            if (this.payloadCase_ == 8) {
                return (WatchFaceInfo.List) this.payload_;
            }
            return null;
        }

        public WatchFace setInfoList(WatchFaceInfo.List list) {
            Objects.requireNonNull(list);
            this.payloadCase_ = 8;
            this.payload_ = list;
            return this;
        }

        public boolean hasSupportDataList() {
            return this.payloadCase_ == 11;
        }

        /**
         * Returns the slot-code list only while case 11 is active; any other case yields null.
         */
        public WatchFaceSlot.List getSupportDataList() {
            if (this.payloadCase_ == 11) {
                return (WatchFaceSlot.List) this.payload_;
            }
            return null;
        }

        public WatchFace setSupportDataList(WatchFaceSlot.List list) {
            Objects.requireNonNull(list);
            this.payloadCase_ = 11;
            this.payload_ = list;
            return this;
        }

        public boolean hasEditRequest() {
            return this.payloadCase_ == 12;
        }

        public EditRequest getEditRequest() {
            if (this.payloadCase_ == 12) {
                return (EditRequest) this.payload_;
            }
            return null;
        }

        /**
         * Setting an edit request discards whatever payload was present before, for example an
         * earlier PrepareInfo.
         */
        public WatchFace setEditRequest(EditRequest editRequest) {
            Objects.requireNonNull(editRequest);
            this.payloadCase_ = 12;
            this.payload_ = editRequest;
            return this;
        }

        public boolean hasEditResponse() {
            return this.payloadCase_ == 13;
        }

        public EditResponse getEditResponse() {
            if (this.payloadCase_ == 13) {
                return (EditResponse) this.payload_;
            }
            return null;
        }

        public WatchFace setEditResponse(EditResponse editResponse) {
            Objects.requireNonNull(editResponse);
            this.payloadCase_ = 13;
            this.payload_ = editResponse;
            return this;
        }

        public boolean hasBgImageResult() {
            return this.payloadCase_ == 14;
        }

        public BgImageResult getBgImageResult() {
            if (this.payloadCase_ == 14) {
                return (BgImageResult) this.payload_;
            }
            return null;
        }

        public WatchFace setBgImageResult(BgImageResult bgImageResult) {
            Objects.requireNonNull(bgImageResult);
            this.payloadCase_ = 14;
            this.payload_ = bgImageResult;
            return this;
        }

        @Override
        public WatchFace mergeFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = codedInputStream.p();
                if (readTag == 0) {
                    return this;
                }
                // a message payload of the same case is merged into, otherwise replaced
                switch (readTag) {
                    case 10:
                        // When the stream repeats field 1, the existing list is merged into rather
                        // than replaced; a list arriving while another case is active replaces
                        // that payload with a new WatchFaceItem.List.
                        if (this.payloadCase_ != 1) {
                            this.payload_ = new WatchFaceItem.List();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 1;
                        continue;
                    case 18:
                        // Scalar payloads simply overwrite payload_; a later string for field 2 or
                        // 3 replaces any earlier payload.
                        this.payload_ = codedInputStream.o();
                        this.payloadCase_ = 2;
                        continue;
                    case 26:
                        this.payload_ = codedInputStream.o();
                        this.payloadCase_ = 3;
                        continue;
                    case 32:
                        this.payload_ = codedInputStream.e();
                        this.payloadCase_ = 4;
                        continue;
                    case 40:
                        // Stores the read int boxed as an Integer, which getPrepareStatus and
                        // writeTo later unbox.
                        this.payload_ = codedInputStream.m();
                        this.payloadCase_ = 5;
                        continue;
                    case 50:
                        if (this.payloadCase_ != 6) {
                            this.payload_ = new PrepareInfo();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 6;
                        continue;
                    case 58:
                        if (this.payloadCase_ != 7) {
                            this.payload_ = new InstallResult();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 7;
                        continue;
                    case 66:
                        if (this.payloadCase_ != 8) {
                            this.payload_ = new WatchFaceInfo.List();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 8;
                        continue;
                    case 90:
                        if (this.payloadCase_ != 11) {
                            this.payload_ = new WatchFaceSlot.List();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 11;
                        continue;
                    case 98:
                        if (this.payloadCase_ != 12) {
                            this.payload_ = new EditRequest();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 12;
                        continue;
                    case 106:
                        if (this.payloadCase_ != 13) {
                            this.payload_ = new EditResponse();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 13;
                        continue;
                    case 114:
                        if (this.payloadCase_ != 14) {
                            this.payload_ = new BgImageResult();
                        }
                        codedInputStream.h((i_2) this.payload_);
                        this.payloadCase_ = 14;
                        continue;
                    default:
                        // Field numbers without a case, 9 and 10 among them, end up here. break
                        // leaves the switch and the loop continues until a zero tag or a false
                        // return.
                        if (!storeUnknownField(codedInputStream, readTag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public void writeTo(b codedOutputStream) throws UnsupportedEncodingException {
            // At most one branch writes, chosen by payloadCase_, using the same field number as
            // its case; with case 0 only the parent's data is written.
            if (this.payloadCase_ == 1) {
                codedOutputStream.u(1, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                codedOutputStream.A(2, (String) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                codedOutputStream.A(3, (String) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                codedOutputStream.o(4, (Boolean) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                codedOutputStream.r(5, (Integer) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                codedOutputStream.u(6, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                codedOutputStream.u(7, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                codedOutputStream.u(8, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 11) {
                codedOutputStream.u(11, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 12) {
                codedOutputStream.u(12, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 13) {
                codedOutputStream.u(13, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 14) {
                codedOutputStream.u(14, (i_2) this.payload_);
            }
            super.writeTo(codedOutputStream);
        }

        /**
         * Builds a fresh envelope from raw bytes; the result has payloadCase_ 0 if the bytes
         * contain no known payload field.
         */
        public static WatchFace parseFrom(byte[] data) throws h_2 {
            return i_2.mergeFrom(new WatchFace(), data);
        }

        public static WatchFace parseFrom(a codedInputStream) throws h_2, UnsupportedEncodingException {
            return new WatchFace().mergeFrom(codedInputStream);
        }
    }
}
