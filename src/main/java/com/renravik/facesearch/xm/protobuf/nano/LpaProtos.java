package com.renravik.facesearch.xm.protobuf.nano;

import f.c.c.a.a;
import f.c.c.a.b;
import f.c.c.a.c;
import f.c.c.a.g_2;
import f.c.c.a.h_2;
import f.c.c.a.i_2;

import java.io.UnsupportedEncodingException;

public interface LpaProtos {
	/**
	 * A message whose only member is data. payloadCase_ stays 0 until data is set or parsed.
	 */
	public final static class Lpa extends c<Lpa> {

		public static final int COMMAND = 0;

		public static final int DATA_FIELD_NUMBER = 1;

		private static volatile Lpa[] _emptyArray;

		public static Lpa[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new Lpa[0];
					}
				}
			}
			return _emptyArray;
		}

		private int payloadCase_ = 0;
		private java.lang.Object payload_;

		public Lpa() {
			clear();
		}

		public Lpa clear() {
			clearPayload();
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		public Lpa clearPayload() {
			payloadCase_ = 0;
			payload_ = null;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (payloadCase_ == DATA_FIELD_NUMBER) {
				size += b.j(1, (String) payload_);
			}
			return size;
		}

		@Override
		public Lpa mergeFrom(a reader) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = reader.p();
				if (tag == 0) {
					break;
				}
				switch (tag) {
					// Tag 10 is field 1 with wire type 2 (length-delimited).
					case 10:
						payload_ = reader.o();
						payloadCase_ = DATA_FIELD_NUMBER;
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
			if (payloadCase_ == DATA_FIELD_NUMBER) {
				writer.A(1, (String) payload_);
			}
			super.writeTo(writer);
		}

		public static Lpa parseFrom(a reader) throws h_2, UnsupportedEncodingException {
			return new Lpa().mergeFrom(reader);
		}

		public static Lpa parseFrom(byte[] bytes) throws h_2 {
			return i_2.mergeFrom(new Lpa(), bytes);
		}

		public int getPayloadCase() {
			return payloadCase_;
		}

		/**
		 * Returns "" when data is not set. Use hasData to tell this apart from a set empty string.
		 */
		public String getData() {
			if (payloadCase_ == DATA_FIELD_NUMBER) {
				return (String) payload_;
			} else {
				return "";
			}
		}

		public Lpa setData(String data) {
			payloadCase_ = DATA_FIELD_NUMBER;
			payload_ = data;
			return this;
		}

		public boolean hasData() {
			return payloadCase_ == DATA_FIELD_NUMBER;
		}
	}
}
