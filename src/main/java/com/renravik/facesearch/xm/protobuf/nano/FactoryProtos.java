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
 * These three int constants are not read anywhere in this file.
 */
public interface FactoryProtos {
	public static final int USER = 0;
	public static final int USERDEBUG = 1;
	public static final int ENG = 2;

	/**
	 * A key with a raw byte value: field 1 is the key string, field 2 the bytes.
	 */
	public final static class NfcInfo extends c<NfcInfo> {
		private static volatile NfcInfo[] _emptyArray;

		/**
		 * Creates one shared zero-length array on first use. The volatile field and the second
		 * check under the lock keep concurrent first callers from each making their own array or
		 * seeing a half-set field.
		 */
		public static NfcInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new NfcInfo[0];
					}
				}
			}
			return _emptyArray;
		}

		public String key;
		public byte[] value;

		public NfcInfo() {
			clear();
		}

		/**
		 * The constructor also calls this, so a new message and a cleared one start out identical.
		 */
		public NfcInfo clear() {
			key = "";
			value = k_2.c;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += b.j(1, key);
			size += b.b(2, value);
			return size;
		}

		@Override
		public NfcInfo mergeFrom(a reader) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = reader.p();
				// No valid field produces tag 0, because field numbers start at 1, so tag 0 ends
				// the loop.
				if (tag == 0) {
					break;
				}
				switch (tag) {
					// A tag is field number << 3 | wire type. 10 is field 1 with wire type 2 (1 <<
					// 3 | 2 = 10), and 18 is field 2 with the same wire type.
					case 10:
						key = reader.o();
						break;
					case 18:
						value = reader.f();
						break;
					default:
						// When storeUnknownField returns false, parsing stops and the message
						// keeps what was read so far.
						if (!storeUnknownField(reader, tag)) {
							return this;
						}
						break;
				}
			}
			return this;
		}

		@Override
		public void writeTo(b writer) throws UnsupportedEncodingException {
			// Both fields are written even when empty, as computeSerializedSize counts them. Keep
			// the two methods in step when adding a field.
			writer.A(1, key);
			writer.p(2, value);
			super.writeTo(writer);
		}

		public static NfcInfo parseFrom(a reader) throws h_2, UnsupportedEncodingException {
			return new NfcInfo().mergeFrom(reader);
		}

		public static NfcInfo parseFrom(byte[] bytes) throws h_2 {
			return i_2.mergeFrom(new NfcInfo(), bytes);
		}

		/**
		 * Repeated field 1 of NfcInfo entries. Null elements are skipped in both size and write,
		 * so they vanish on a round trip.
		 */
		public final static class List extends c<List> {

			private static volatile List[] _emptyArray;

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

			public NfcInfo[] list;

			public List() {
				clear();
			}

			public List clear() {
				list = NfcInfo.emptyArray();
				unknownFieldData = null;
				cachedSize = -1;
				return this;
			}

			@Override
			public int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (list != null && list.length > 0) {
					for (int i = 0; i < list.length; i++) {
						NfcInfo element = list[i];
						if (element != null) {
							size += b.g(1, element);
						}
					}
				}
				return size;
			}

			@Override
			public List mergeFrom(a reader) throws h_2, UnsupportedEncodingException {
				while (true) {
					int tag = reader.p();
					if (tag == 0) {
						break;
					}
					switch (tag) {
						case 10: {
							// Reads the run of consecutive entries of field 1 and appends them to the existing ones
							int arrayLength = k_2.a(reader, 10);
							// Existing entries are kept, so merging twice concatenates the lists.
							int i = list == null ? 0 : list.length;
							NfcInfo[] newArray = new NfcInfo[i + arrayLength];
							if (i != 0) {
								System.arraycopy(list, 0, newArray, 0, i);
							}
							// With 2 existing entries and a run of 3, newArray has length 5. This
							// loop fills indices 2 and 3, and the line after it fills index 4.
							// With a run of 1 the loop body does not run.
							for (; i < newArray.length - 1; i++) {
								newArray[i] = new NfcInfo();
								reader.h(newArray[i]);
								reader.p();
							}
							// Unlike the entries above, the last entry is not followed by p(). The
							// outer loop makes that call itself for its next tag.
							newArray[i] = new NfcInfo();
							reader.h(newArray[i]);
							list = newArray;
							break;
						}
						default:
							if (!storeUnknownField(reader, tag)) {
								return this;
							}
							break;
					}
				}
				return this;
			}

			@Override
			public void writeTo(b writer) throws UnsupportedEncodingException {
				if (list != null && list.length > 0) {
					for (int i = 0; i < list.length; i++) {
						NfcInfo element = list[i];
						if (element != null) {
							writer.u(1, element);
						}
					}
				}
				super.writeTo(writer);
			}

			public static List parseFrom(a reader) throws h_2, UnsupportedEncodingException {
				return new List().mergeFrom(reader);
			}

			public static List parseFrom(byte[] bytes) throws h_2 {
				return i_2.mergeFrom(new List(), bytes);
			}
		}
	}

	/**
	 * A named data chunk with an append flag.
	 */
	public final static class FileInfo extends c<FileInfo> {
		private static volatile FileInfo[] _emptyArray;

		public static FileInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new FileInfo[0];
					}
				}
			}
			return _emptyArray;
		}

		public String name;
		public boolean isAppend;
		public byte[] data;

		public FileInfo() {
			clear();
		}

		public FileInfo clear() {
			name = "";
			isAppend = false;
			data = k_2.c;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += b.j(1, name);
			size += b.a(2, isAppend);
			size += b.b(3, data);
			return size;
		}

		@Override
		public FileInfo mergeFrom(a reader) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = reader.p();
				if (tag == 0) {
					break;
				}
				switch (tag) {
					case 10:
						name = reader.o();
						break;
					// Tag 16 is field 2 with wire type 0 (varint), used for the boolean.
					case 16:
						isAppend = reader.e();
						break;
					case 26: {
						data = reader.f();
						break;
					}
					default:
						if (!storeUnknownField(reader, tag)) {
							return this;
						}
						break;
				}
			}
			return this;
		}

		@Override
		public void writeTo(b writer) throws UnsupportedEncodingException {
			writer.A(1, name);
			writer.o(2, isAppend);
			writer.p(3, data);
			super.writeTo(writer);
		}

		public static FileInfo parseFrom(a reader) throws h_2, UnsupportedEncodingException {
			return new FileInfo().mergeFrom(reader);
		}

		public static FileInfo parseFrom(byte[] bytes) throws h_2 {
			return i_2.mergeFrom(new FileInfo(), bytes);
		}
	}

	/**
	 * At most one of mode, nfcList, file or cmd is held at a time. Setting or parsing one replaces
	 * the others.
	 */
	public final static class Factory extends c<Factory> {
		public static final int SET_MODE = 0;
		public static final int CONFIG_NFC = 1;
		public static final int DUMP_FILE = 2;
		public static final int CMD = 3;

		public static final int MODE_FIELD_NUMBER = 1;
		public static final int NFC_LIST_FIELD_NUMBER = 2;
		public static final int FILE_FIELD_NUMBER = 3;
		public static final int CMD_FIELD_NUMBER = 4;

		private static volatile Factory[] _emptyArray;

		public static Factory[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new Factory[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * 0 means no member is set. Otherwise this equals the field number of the member in
		 * payload_, and payload_ must have that member's type or the casts below fail.
		 */
		private int payloadCase_ = 0;
		private java.lang.Object payload_;

		public Factory() {
			clear();
		}

		public Factory clear() {
			clearPayload();
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		public Factory clearPayload() {
			payloadCase_ = 0;
			payload_ = null;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (payloadCase_ == MODE_FIELD_NUMBER) {
				size += b.c(1, (Integer) payload_);
			}
			if (payloadCase_ == NFC_LIST_FIELD_NUMBER) {
				size += b.g(2, (i_2) payload_);
			}
			if (payloadCase_ == FILE_FIELD_NUMBER) {
				size += b.g(3, (i_2) payload_);
			}
			if (payloadCase_ == CMD_FIELD_NUMBER) {
				size += b.j(4, (String) payload_);
			}
			return size;
		}

		@Override
		public Factory mergeFrom(a reader) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = reader.p();
				if (tag == 0) {
					break;
				}
				switch (tag) {
					// Tag 8 is field 1 as a varint, and it replaces any member held before.
					case 8:
						payload_ = reader.m();
						payloadCase_ = 1;
						break;
					case 18:
						// An existing list is reused only when the case is already 2, so repeated
						// field 2 data merges into it. Without the check, a FileInfo in payload_
						// would be cast to i_2 and merged as if it were a list.
						if (payloadCase_ != 2) {
							payload_ = new NfcInfo.List();
						}
						reader.h((i_2) payload_);
						payloadCase_ = 2;
						break;
					case 26:
						// Same reuse rule as for the list: an object of another member is never
						// merged into.
						if (payloadCase_ != 3) {
							payload_ = new FileInfo();
						}
						reader.h((i_2) payload_);
						payloadCase_ = 3;
						break;
					case 34:
						payload_ = reader.o();
						payloadCase_ = 4;
						break;
					default:
						if (!storeUnknownField(reader, tag)) {
							return this;
						}
						break;
				}
			}
			return this;
		}

		@Override
		public void writeTo(b writer) throws UnsupportedEncodingException {
			if (payloadCase_ == MODE_FIELD_NUMBER) {
				writer.r(1, (Integer) payload_);
			}
			if (payloadCase_ == NFC_LIST_FIELD_NUMBER) {
				writer.u(2, (i_2) payload_);
			}
			if (payloadCase_ == FILE_FIELD_NUMBER) {
				writer.u(3, (i_2) payload_);
			}
			if (payloadCase_ == CMD_FIELD_NUMBER) {
				writer.A(4, (String) payload_);
			}
			super.writeTo(writer);
		}

		public static Factory parseFrom(a reader) throws h_2, UnsupportedEncodingException {
			return new Factory().mergeFrom(reader);
		}

		public static Factory parseFrom(byte[] bytes) throws h_2 {
			return i_2.mergeFrom(new Factory(), bytes);
		}

		public int getPayloadCase() {
			return payloadCase_;
		}

		/**
		 * Returns 0 both when mode is 0 and when another member is set. Use hasMode to tell these
		 * apart.
		 */
		public int getMode() {
			if (payloadCase_ == MODE_FIELD_NUMBER) {
				return (Integer) payload_;
			} else {
				return 0;
			}
		}

		public Factory setMode(int value) {
			payloadCase_ = MODE_FIELD_NUMBER;
			payload_ = value;
			return this;
		}

		public boolean hasMode() {
			return payloadCase_ == MODE_FIELD_NUMBER;
		}

		public NfcInfo.List getNfcList() {
			if (payloadCase_ == NFC_LIST_FIELD_NUMBER) {
				return (NfcInfo.List) payload_;
			} else {
				return null;
			}
		}

		/**
		 * Rejects null, so a set list case always has an object behind it.
		 */
		public Factory setNfcList(NfcInfo.List list) {
			if (list == null) {
				throw new NullPointerException();
			}
			payloadCase_ = NFC_LIST_FIELD_NUMBER;
			payload_ = list;
			return this;
		}

		public boolean hasNfcList() {
			return payloadCase_ == NFC_LIST_FIELD_NUMBER;
		}

		public FileInfo getFile() {
			if (payloadCase_ == FILE_FIELD_NUMBER) {
				return (FileInfo) payload_;
			} else {
				return null;
			}
		}

		public Factory setFile(FileInfo fileInfo) {
			if (fileInfo == null) {
				throw new NullPointerException();
			}
			payloadCase_ = FILE_FIELD_NUMBER;
			payload_ = fileInfo;
			return this;
		}

		public boolean hasFile() {
			return payloadCase_ == FILE_FIELD_NUMBER;
		}

		public String getCmd() {
			if (payloadCase_ == CMD_FIELD_NUMBER) {
				return (String) payload_;
			} else {
				return "";
			}
		}

		public Factory setCmd(String cmd) {
			payloadCase_ = CMD_FIELD_NUMBER;
			payload_ = cmd;
			return this;
		}

		public boolean hasCmd() {
			return payloadCase_ == CMD_FIELD_NUMBER;
		}
	}
}
