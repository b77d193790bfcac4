/*
 * Defines four protocol buffer message types for account binding, login and verification, nested
 * in one interface. Account carries at most one of eight payload fields at a time. It keeps the
 * value in a single Object slot and the active field number in payloadCase_. Two of those fields
 * hold a nested BindInfo or BindResult, and BindResult may in turn hold a CompanionDevice. In
 * every class the constructor calls clear, and computeSerializedSize and writeTo test the same
 * conditions so the computed size matches what is written. mergeFrom loops over tags until it sees
 * tag 0 or the superclass rejects an unknown field.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import f.c.c.a.a;
import f.c.c.a.b;
import f.c.c.a.c;
import f.c.c.a.g_2;
import f.c.c.a.h_2;
import f.c.c.a.i_2;

import java.io.UnsupportedEncodingException;

public interface AccountProtos {
	final class Account extends c<Account> {
		/**
		 * Created lazily and shared. It is volatile so that a reference set inside the lock is
		 * seen by threads that read it without taking the lock.
		 */
		private static volatile Account[] _emptyArray;
		/**
		 * Holds a Boolean, String, Integer, BindInfo or BindResult, depending on payloadCase_. The
		 * casts in every accessor rely on the two fields always being set together.
		 */
		private Object payload_;
		/**
		 * 0 means no payload is set. Values 1 to 8 equal the field number of the held value, so
		 * setting any field silently drops whichever field was set before.
		 */
		private int payloadCase_ = 0;
		public static final int BIND_STATUS_FIELD_NUMBER = 1;
		public static final int BIND_KEY_FIELD_NUMBER = 2;
		public static final int ERROR_CODE_FIELD_NUMBER = 3;
		public static final int BIND_INFO_FIELD_NUMBER = 4;
		public static final int BIND_RESULT_FIELD_NUMBER = 5;
		public static final int LOGIN_STATUS_FIELD_NUMBER = 6;
		public static final int VERIFY_KEY_FIELD_NUMBER = 7;
		public static final int VERIFY_RESULT_FIELD_NUMBER = 8;
		public static final int BIND_STATUS = 0;
		public static final int BIND_START = 1;
		public static final int BIND_RESULT = 2;
		public static final int LOGIN_STATUS = 3;
		public static final int LOGIN_START = 4;
		public static final int ACCOUNT_VERIFY = 5;
		public static final int NO_ERROR = 0;
		public static final int HAVE_BOUND = 1;
		public static final int INFO_MISSING = 2;
		public static final int INVALID_PARAM = 3;
		public static final int NO_BOUND = 4;

		/**
		 * Uses double-checked creation. The unlocked test avoids taking the lock once the array
		 * exists, and the second test inside the lock stops two threads that both saw null from
		 * each building an array.
		 */
		public static Account[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new Account[0];
					}
				}
			}
			return _emptyArray;
		}

		public Account() {
			this.clear();
		}

		/**
		 * Drops the payload and any unknown fields kept from an earlier parse, so the object can
		 * be reused for another mergeFrom.
		 */
		public Account clear() {
			this.clearPayload();
			this.unknownFieldData = null;
			this.cachedSize = -1;
			return this;
		}

		public Account clearPayload() {
			this.payloadCase_ = 0;
			this.payload_ = null;
			return this;
		}

		/**
		 * Only one branch can run because payloadCase_ holds a single value. With case 0 only the
		 * superclass output is written. Fields 4 and 5 pass the nested message object itself.
		 */
		public void writeTo(b output) throws UnsupportedEncodingException {
			if (this.payloadCase_ == 1) {
				output.o(1, ((Boolean)this.payload_).booleanValue());
			}

			if (this.payloadCase_ == 2) {
				output.A(2, (String)this.payload_);
			}

			if (this.payloadCase_ == 3) {
				output.r(3, ((Integer)this.payload_).intValue());
			}

			if (this.payloadCase_ == 4) {
				output.u(4, (i_2)this.payload_);
			}

			if (this.payloadCase_ == 5) {
				output.u(5, (i_2)this.payload_);
			}

			if (this.payloadCase_ == 6) {
				output.o(6, ((Boolean)this.payload_).booleanValue());
			}

			if (this.payloadCase_ == 7) {
				output.A(7, (String)this.payload_);
			}

			if (this.payloadCase_ == 8) {
				output.o(8, ((Boolean)this.payload_).booleanValue());
			}

			super.writeTo(output);
		}

		/**
		 * Must test exactly the same cases as writeTo. For example, with payloadCase_ 2 only the
		 * size of the field-2 string is added to the superclass size.
		 */
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.payloadCase_ == 1) {
				size += b.a(1, ((Boolean)this.payload_).booleanValue());
			}

			if (this.payloadCase_ == 2) {
				size += b.j(2, (String)this.payload_);
			}

			if (this.payloadCase_ == 3) {
				size += b.c(3, ((Integer)this.payload_).intValue());
			}

			if (this.payloadCase_ == 4) {
				size += b.g(4, (i_2)this.payload_);
			}

			if (this.payloadCase_ == 5) {
				size += b.g(5, (i_2)this.payload_);
			}

			if (this.payloadCase_ == 6) {
				size += b.a(6, ((Boolean)this.payload_).booleanValue());
			}

			if (this.payloadCase_ == 7) {
				size += b.j(7, (String)this.payload_);
			}

			if (this.payloadCase_ == 8) {
				size += b.a(8, ((Boolean)this.payload_).booleanValue());
			}

			return size;
		}

		/**
		 * Each tag is the field number times 8 plus the wire type. So 8, 24, 48 and 64 are varint
		 * fields 1, 3, 6 and 8, and 18, 34, 42 and 58 are length-delimited fields 2, 4, 5 and 7.
		 * When several payload tags appear, the last one read wins.
		 */
		public Account mergeFrom(a input) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = input.p();
				switch (tag) {
					case 0:
						return this;
					default:
						// Unrecognised tags are handed to the superclass. A false return ends
						// parsing and keeps whatever has been read so far.
						if (!super.storeUnknownField(input, tag)) {
							return this;
						}
						break;
					case 8:
						this.payload_ = input.e();
						this.payloadCase_ = 1;
						break;
					case 18:
						this.payload_ = input.o();
						this.payloadCase_ = 2;
						break;
					case 24:
						this.payload_ = input.m();
						this.payloadCase_ = 3;
						break;
					case 34:
						// Reuses the BindInfo already held when field 4 repeats, so a second
						// occurrence merges into the first instead of replacing it. A payload of
						// any other kind is discarded first.
						if (this.payloadCase_ != 4) {
							this.payload_ = new BindInfo();
						}

						input.h((i_2)this.payload_);
						this.payloadCase_ = 4;
						break;
					case 42:
						if (this.payloadCase_ != 5) {
							this.payload_ = new BindResult();
						}

						input.h((i_2)this.payload_);
						this.payloadCase_ = 5;
						break;
					case 48:
						this.payload_ = input.e();
						this.payloadCase_ = 6;
						break;
					case 58:
						this.payload_ = input.o();
						this.payloadCase_ = 7;
						break;
					case 64:
						this.payload_ = input.e();
						this.payloadCase_ = 8;
				}
			}
		}

		public boolean hasBindStatus() {
			return this.payloadCase_ == 1;
		}

		/**
		 * Returns false rather than failing when another field is active, so callers need
		 * hasBindStatus to tell an unset field from a false value.
		 */
		public boolean getBindStatus() {
			return this.payloadCase_ == 1 ? ((Boolean)this.payload_).booleanValue() : false;
		}

		public Account setBindStatus(boolean val) {
			this.payloadCase_ = 1;
			this.payload_ = Boolean.valueOf(val);
			return this;
		}

		public boolean hasBindKey() {
			return this.payloadCase_ == 2;
		}

		/**
		 * Returns an empty string when field 2 is not the active payload.
		 */
		public String getBindKey() {
			return this.payloadCase_ == 2 ? (String)this.payload_ : "";
		}

		public Account setBindKey(String val) {
			this.payloadCase_ = 2;
			this.payload_ = val;
			return this;
		}

		public boolean hasErrorCode() {
			return this.payloadCase_ == 3;
		}

		public int getErrorCode() {
			return this.payloadCase_ == 3 ? ((Integer)this.payload_).intValue() : 0;
		}

		public Account setErrorCode(int val) {
			this.payloadCase_ = 3;
			this.payload_ = Integer.valueOf(val);
			return this;
		}

		public boolean hasBindInfo() {
			return this.payloadCase_ == 4;
		}

		/**
		 * Returns null unless field 4 is the active payload.
		 */
		public BindInfo getBindInfo() {
			return this.payloadCase_ == 4 ? (BindInfo)this.payload_ : null;
		}

		/**
		 * Rejects null before touching any state, so a failed call leaves the previous payload in
		 * place.
		 */
		public Account setBindInfo(BindInfo val) {
			if (val == null) {
				throw new NullPointerException();
			} else {
				this.payloadCase_ = 4;
				this.payload_ = val;
				return this;
			}
		}

		public boolean hasBindResult() {
			return this.payloadCase_ == 5;
		}

		public BindResult getBindResult() {
			return this.payloadCase_ == 5 ? (BindResult)this.payload_ : null;
		}

		public Account setBindResult(BindResult val) {
			if (val == null) {
				throw new NullPointerException();
			} else {
				this.payloadCase_ = 5;
				this.payload_ = val;
				return this;
			}
		}

		public boolean hasLoginStatus() {
			return this.payloadCase_ == 6;
		}

		public boolean getLoginStatus() {
			return this.payloadCase_ == 6 ? ((Boolean)this.payload_).booleanValue() : false;
		}

		public Account setLoginStatus(boolean val) {
			this.payloadCase_ = 6;
			this.payload_ = Boolean.valueOf(val);
			return this;
		}

		public boolean hasVerifyKey() {
			return this.payloadCase_ == 7;
		}

		public String getVerifyKey() {
			return this.payloadCase_ == 7 ? (String)this.payload_ : "";
		}

		public Account setVerifyKey(String val) {
			this.payloadCase_ = 7;
			this.payload_ = val;
			return this;
		}

		public boolean hasVerifyResult() {
			return this.payloadCase_ == 8;
		}

		public boolean getVerifyResult() {
			return this.payloadCase_ == 8 ? ((Boolean)this.payload_).booleanValue() : false;
		}

		public Account setVerifyResult(boolean val) {
			this.payloadCase_ = 8;
			this.payload_ = Boolean.valueOf(val);
			return this;
		}

		/**
		 * Returns 0 when nothing is set, otherwise the field number of the active payload, from 1
		 * to 8.
		 */
		public int getPayloadCase() {
			return this.payloadCase_;
		}

		/**
		 * Both overloads start from a new, cleared Account, so no state carries over between
		 * parses.
		 */
		public static Account parseFrom(byte[] data) throws h_2 {
			return i_2.mergeFrom(new Account(), data);
		}

		public static Account parseFrom(a input) throws h_2, UnsupportedEncodingException {
			return (new Account()).mergeFrom(input);
		}
	}

	final class BindResult extends c<BindResult> {
		private static volatile BindResult[] _emptyArray;
		public String userId;
		public String token;
		public CompanionDevice companionDevice;

		public static BindResult[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new BindResult[0];
					}
				}
			}
			return _emptyArray;
		}

		public BindResult() {
			this.clear();
		}

		public BindResult clear() {
			this.userId = "";
			this.token = "";
			this.companionDevice = null;
			this.unknownFieldData = null;
			this.cachedSize = -1;
			return this;
		}

		/**
		 * userId and token are written even when empty. companionDevice is written only when
		 * present, so an absent device adds no bytes.
		 */
		public void writeTo(b output) throws UnsupportedEncodingException {
			output.A(1, this.userId);
			output.A(2, this.token);

			if (this.companionDevice != null) {
				output.u(3, this.companionDevice);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += b.j(1, this.userId);
			size += b.j(2, this.token);

			if (this.companionDevice != null) {
				size += b.g(3, companionDevice);
			}

			return size;
		}

		@Override
		public BindResult mergeFrom(a input) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = input.p();
				switch (tag) {
					case 0:
						return this;
					default:
						if (!super.storeUnknownField(input, tag)) {
							return this;
						}
						break;
					case 10:
						this.userId = input.o();
						break;
					case 18:
						this.token = input.o();
						break;
					case 26:
						// Creates the device only the first time field 3 is seen. A repeated field
						// 3 then merges into the existing object.
						if (this.companionDevice == null) {
							this.companionDevice = new CompanionDevice();
						}

						input.h(companionDevice);
				}
			}
		}

		public static BindResult parseFrom(byte[] data) throws h_2 {
			return i_2.mergeFrom(new BindResult(), data);
		}

		public static BindResult parseFrom(a input) throws h_2, UnsupportedEncodingException {
			return new BindResult().mergeFrom(input);
		}
	}

	final class CompanionDevice extends c<CompanionDevice> {
		/**
		 * These are the only deviceType values mergeFrom accepts from input.
		 */
		public static final int ANDROID = 0;
		public static final int IOS = 1;
		private static volatile CompanionDevice[] _emptyArray;
		public int deviceType;
		public float systemVersion;
		
		public CompanionDevice() {
			this.clear();
		}
		
		public static CompanionDevice[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new CompanionDevice[0];
					}
				}
			}
			
			return _emptyArray;
		}

		public static CompanionDevice parseFrom(byte[] data) throws h_2 {
			return i_2.mergeFrom(new CompanionDevice(), data);
		}

		public static CompanionDevice parseFrom(a input) throws h_2 {
			return (new CompanionDevice()).mergeFrom(input);
		}

		public CompanionDevice clear() {
			this.deviceType = 0;
			this.systemVersion = 0.0F;
			this.unknownFieldData = null;
			this.cachedSize = -1;
			return this;
		}

		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += b.e(1, this.deviceType);
			// Compares bit patterns, so 0.0 is skipped but -0.0, whose bits differ, is still
			// counted. This matches the test in writeTo.
			if(Float.floatToIntBits(this.systemVersion) != Float.floatToIntBits(0.0F)) {
				size += b.d(2, this.systemVersion);
			}

			return size;
		}

		public void writeTo(b output) throws UnsupportedEncodingException {
			// deviceType is written even when 0, unlike systemVersion.
			output.t(1, this.deviceType);
			if (Float.floatToIntBits(this.systemVersion) != Float.floatToIntBits(0.0F)) {
				output.s(2, this.systemVersion);
			}
			
			super.writeTo(output);
		}

		public CompanionDevice mergeFrom(a input) throws h_2 {
			while (true) {
				int tag = input.p();
				switch(tag) {
					case 0:
						return this;
					default:
						if (!super.storeUnknownField(input, tag)) {
							return this;
						}
						break;
					case 8:
						int val = input.m();
						// Unknown device types are ignored
						switch (val) {
							case 0:
							case 1:
								this.deviceType = val;
								break;
							// An unknown value leaves deviceType at its previous value, which is 0
							// after clear, instead of failing the parse.
							default:
								break;
						}
						break;
					// Tag 21 is field 2 with wire type 5, the fixed 32-bit form used for floats.
					case 21:
						this.systemVersion = input.g();
				}
			}
		}
	}

	final class BindInfo extends c<BindInfo> {
		private static volatile BindInfo[] _emptyArray;
		public String bindKey;
		public String did;
		public String model;
		public String mac;
		public String sign;
		public String serialNumber;

		public static BindInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (g_2.a) {
					if (_emptyArray == null) {
						_emptyArray = new BindInfo[0];
					}
				}
			}

			return _emptyArray;
		}

		public BindInfo() {
			this.clear();
		}

		public BindInfo clear() {
			this.bindKey = "";
			this.did = "";
			this.model = "";
			this.mac = "";
			this.sign = "";
			this.serialNumber = "";
			this.unknownFieldData = null;
			this.cachedSize = -1;
			return this;
		}

		public void writeTo(b output) throws UnsupportedEncodingException {
			output.A(1, this.bindKey);
			output.A(2, this.did);
			output.A(3, this.model);
			output.A(4, this.mac);
			output.A(5, this.sign);

			// serialNumber is the only string skipped when empty. The first five are always
			// written, so a BindInfo with all defaults still emits five empty fields.
			if (!this.serialNumber.equals("")) {
				output.A(6, this.serialNumber);
			}

			super.writeTo(output);
		}

		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += b.j(1, this.bindKey);
			size += b.j(2, this.did);
			size += b.j(3, this.model);
			size += b.j(4, this.mac);
			size += b.j(5, this.sign);

			// Uses the same test as writeTo. If one changes without the other, the computed size
			// no longer matches the bytes written.
			if (!this.serialNumber.equals("")) {
				size += b.j(6, this.serialNumber);
			}

			return size;
		}

		/**
		 * Tags 10 through 50 step by 8 because each is a length-delimited string field. Field n
		 * has tag n times 8 plus 2; for example, field 6 gives 50. A repeated field keeps the last
		 * value read.
		 */
		public BindInfo mergeFrom(a input) throws h_2, UnsupportedEncodingException {
			while (true) {
				int tag = input.p();
				switch (tag) {
					case 0:
						return this;
					default:
						if (!super.storeUnknownField(input, tag)) {
							return this;
						}
						break;
					case 10:
						this.bindKey = input.o();
						break;
					case 18:
						this.did = input.o();
						break;
					case 26:
						this.model = input.o();
						break;
					case 34:
						this.mac = input.o();
						break;
					case 42:
						this.sign = input.o();
						break;
					case 50:
						this.serialNumber = input.o();
				}
			}
		}

		public static BindInfo parseFrom(byte[] data) throws h_2 {
			return i_2.mergeFrom(new BindInfo(), data);
		}

		public static BindInfo parseFrom(a input) throws h_2, UnsupportedEncodingException {
			return new BindInfo().mergeFrom(input);
		}
	}
}
