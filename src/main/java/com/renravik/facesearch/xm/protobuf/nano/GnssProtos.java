package com.renravik.facesearch.xm.protobuf.nano;

import f.c.c.a.a;
import f.c.c.a.b;
import f.c.c.a.c;
import f.c.c.a.g_2;
import f.c.c.a.h_2;
import f.c.c.a.i_2;

import java.io.UnsupportedEncodingException;

public interface GnssProtos {
	/**
	 * A status code with an optional location.
	 */
	public final static class LocationResponse extends c<LocationResponse> {
		public static final int OK = 0;
		public static final int NO_PERMISSION = 1;
		public static final int UNKNOWN = 15;

		private static volatile LocationResponse[] _emptyArray;

		public static LocationResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new LocationResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		public int code;
		public LocationData locationData;

		public LocationResponse() {
			clear();
		}

		public LocationResponse clear() {
			code = 0;
			locationData = null;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += b.e(1, code);
			// locationData is optional: it is counted and written only when not null.
			if (locationData != null) {
				size += b.g(2, locationData);
			}
			return size;
		}

		@Override
		public LocationResponse mergeFrom(a reader) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = reader.p();
				if (tag == 0) {
					break;
				}
				switch (tag) {
					case 8: {
						int value = reader.m();
						// Unknown status values are ignored
						switch (value) {
							case OK:
							case NO_PERMISSION:
							case UNKNOWN: {
								code = value;
								break;
							}
							default:
								break;
						}
						break;
					}
					case 18:
						// An existing object is reused, so a second field 2 merges into the first
						// instead of replacing it.
						if (locationData == null) {
							locationData = new LocationData();
						}
						reader.h(locationData);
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
			writer.t(1, code);
			if (locationData != null) {
				writer.u(2, locationData);
			}
			super.writeTo(writer);
		}

		public static LocationResponse parseFrom(a reader) throws h_2, UnsupportedEncodingException {
			return new LocationResponse().mergeFrom(reader);
		}

		public static LocationResponse parseFrom(byte[] bytes) throws h_2 {
			return i_2.mergeFrom(new LocationResponse(), bytes);
		}
	}

	/**
	 * Latitude and longitude are 64-bit doubles; altitude is a 32-bit float.
	 */
	public final static class LocationData extends c<LocationData> {
		private static volatile LocationData[] _emptyArray;

		public static LocationData[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new LocationData[0];
					}
				}
			}
			return _emptyArray;
		}

		public double latitude;
		public double longitude;
		public float altitude;

		public LocationData() {
			clear();
		}

		public LocationData clear() {
			latitude = 0;
			longitude = 0;
			altitude = 0;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// each double takes its tag plus 8 fixed bytes
			size += b.l(1);
			// For field 1 the tag is 9, one byte, so latitude adds 1 + 8 = 9 bytes.
			size += 8;
			size += b.l(2);
			size += 8;
			size += b.d(3, altitude);
			return size;
		}

		@Override
		public LocationData mergeFrom(a reader) throws h_2 {
			while (true) {
				int tag = reader.p();
				if (tag == 0) {
					break;
				}
				switch (tag) {
					// Tag 9 is field 1 with wire type 1 (64-bit). The raw bits are turned back
					// into a double.
					case 9:
						latitude = Double.longBitsToDouble(reader.l());
						break;
					case 17:
						longitude = Double.longBitsToDouble(reader.l());
						break;
					// Tag 29 is field 3 with wire type 5 (32-bit), 3 << 3 | 5.
					case 29:
						altitude = reader.g();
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
			// All three values are written even when 0, matching the size computed above.
			writer.q(1, latitude);
			writer.q(2, longitude);
			writer.s(3, altitude);
			super.writeTo(writer);
		}

		public static LocationData parseFrom(a reader) throws h_2 {
			return new LocationData().mergeFrom(reader);
		}

		public static LocationData parseFrom(byte[] bytes) throws h_2 {
			return i_2.mergeFrom(new LocationData(), bytes);
		}
	}

	/**
	 * At most one of days or locationResponse is held. The case number equals the field number,
	 * and 0 means neither is set.
	 */
	public final static class Gnss extends c<Gnss> {
		public static final int REQUEST_ONLINE = 0;
		public static final int REQUEST_OFFLINE = 1;
		public static final int REQUEST_LOCATION = 2;

		public static final int DAYS_FIELD_NUMBER = 1;
		public static final int LOCATION_RESPONSE_FIELD_NUMBER = 2;

		private static volatile Gnss[] _emptyArray;

		public static Gnss[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new Gnss[0];
					}
				}
			}
			return _emptyArray;
		}

		private int payloadCase_ = 0;
		private java.lang.Object payload_;

		public Gnss() {
			clear();
		}

		public Gnss clear() {
			clearPayload();
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		public Gnss clearPayload() {
			payloadCase_ = 0;
			payload_ = null;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (payloadCase_ == DAYS_FIELD_NUMBER) {
				size += b.m(1, (Integer) payload_);
			}
			if (payloadCase_ == LOCATION_RESPONSE_FIELD_NUMBER) {
				size += b.g(2, (i_2) payload_);
			}
			return size;
		}

		@Override
		public Gnss mergeFrom(a reader) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = reader.p();
				if (tag == 0) {
					break;
				}
				switch (tag) {
					case 8:
						payload_ = reader.m();
						payloadCase_ = DAYS_FIELD_NUMBER;
						break;
					case 18:
						// An existing response is reused only when that member is already set.
						// Otherwise a new one replaces whatever payload_ held.
						if (payloadCase_ != LOCATION_RESPONSE_FIELD_NUMBER) {
							payload_ = new LocationResponse();
						}
						reader.h((i_2) payload_);
						payloadCase_ = LOCATION_RESPONSE_FIELD_NUMBER;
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
			if (payloadCase_ == DAYS_FIELD_NUMBER) {
				writer.B(1, (Integer) payload_);
			}
			if (payloadCase_ == LOCATION_RESPONSE_FIELD_NUMBER) {
				writer.u(2, (i_2) payload_);
			}
			super.writeTo(writer);
		}

		public static Gnss parseFrom(a reader) throws h_2, UnsupportedEncodingException {
			return new Gnss().mergeFrom(reader);
		}

		public static Gnss parseFrom(byte[] bytes) throws h_2 {
			return i_2.mergeFrom(new Gnss(), bytes);
		}

		public int getPayloadCase() {
			return payloadCase_;
		}

		/**
		 * 0 also comes back when locationResponse is set. Use hasDays to tell these apart.
		 */
		public int getDays() {
			if (payloadCase_ == DAYS_FIELD_NUMBER) {
				return (Integer) payload_;
			} else {
				return 0;
			}
		}

		public Gnss setDays(int value) {
			payloadCase_ = DAYS_FIELD_NUMBER;
			payload_ = value;
			return this;
		}

		public boolean hasDays() {
			return payloadCase_ == DAYS_FIELD_NUMBER;
		}

		public LocationResponse getLocationResponse() {
			if (payloadCase_ == LOCATION_RESPONSE_FIELD_NUMBER) {
				return (LocationResponse) payload_;
			} else {
				return null;
			}
		}

		public Gnss setLocationResponse(LocationResponse locationResponse) {
			if (locationResponse == null) {
				throw new NullPointerException();
			}
			payloadCase_ = LOCATION_RESPONSE_FIELD_NUMBER;
			payload_ = locationResponse;
			return this;
		}

		public boolean hasLocationResponse() {
			return payloadCase_ == LOCATION_RESPONSE_FIELD_NUMBER;
		}
	}
}
