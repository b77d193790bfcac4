/*
 * Nano protobuf messages for a media player, where Media wraps at most one payload: either a
 * PlayerInfo or a PlayerControl. payloadCase_ records which payload is present. Each class parses
 * by looping over wire tags in mergeFrom and serializes through writeTo. computeSerializedSize
 * mirrors writeTo's field order and skip rules, so the runtime can size length prefixes before any
 * bytes are written. Each clear resets fields to their defaults and sets cachedSize to -1, which
 * discards any size computed earlier.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public interface MediaProtos {
    /**
     * Command message: field 1 holds one of the six constants below and field 2 holds a volume
     * integer. An empty instance still serializes to two bytes (tag 8, then value 0) because the
     * command is always written.
     */
    final class PlayerControl extends ExtendableMessageNano<PlayerControl> {
        public static final int ADJUST_VOLUME = 5;
        public static final int NEXT = 4;
        public static final int PAUSE = 1;
        public static final int PLAY = 0;
        public static final int PREV = 3;
        public static final int STOP = 2;
        /**
         * Zero-length array shared by every emptyArray call. It is volatile so a thread that sees
         * it non-null also sees the finished array.
         */
        private static volatile PlayerControl[] _emptyArray;
        public int command;
        public int volume;

        /**
         * Reads tags until 0, the end of the input or current limit. Only recognised fields are
         * overwritten, so merging into a filled instance keeps fields the input leaves out. Tag 8
         * is field 1 as a varint (1<<3|0) and tag 16 is field 2 (2<<3|0).
         */
        @Override
        public PlayerControl mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // A command outside 0..5 is consumed but dropped, leaving the previous
                    // command; e.g. a value of 9 read into a fresh instance leaves PLAY (0).
                    if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5) {
                        this.command = value;
                    }
                } else if (tag == 16) {
                    this.volume = input.readInt32();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public PlayerControl() {
            clear();
        }

        /**
         * Double-checked locking on the runtime's shared lock creates the array at most once;
         * later calls skip the lock entirely.
         */
        public static PlayerControl[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayerControl[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses into a fresh instance, so defaults from clear apply to every field the stream
         * omits.
         */
        public static PlayerControl parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
            return new PlayerControl().mergeFrom(input);
        }

        /**
         * Byte-array form, delegating to the runtime merge helper on a fresh instance.
         */
        public static PlayerControl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayerControl(), data);
        }

        /**
         * Drops unknown fields as well as resetting values; cachedSize -1 marks any previously
         * computed size as stale. Returns this for chaining.
         */
        public PlayerControl clear() {
            this.command = 0;
            this.volume = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Field 1 is counted even when 0 so the size matches writeTo, which always writes it;
            // e.g. command 4 with volume 0 gives 1 tag byte + 1 value byte = 2 bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.command);
            int i = this.volume;
            // Volume is sized as UInt32 to match the writeUInt32 call; volume 50 adds 2 bytes,
            // volume 300 adds 3 because 300 needs a two-byte varint.
            return i != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(2, i) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            // Field order and skip rules here must stay in step with computeSerializedSize; stored
            // unknown fields are appended last by super.writeTo.
            output.writeInt32(1, this.command);
            int i = this.volume;
            if (i != 0) {
                output.writeUInt32(2, i);
            }
            super.writeTo(output);
        }
    }

    /**
     * Status message: playback state (the constants 0..3 below), volume, three text fields and two
     * position integers. Zero numbers and empty strings stay off the wire, except the state, which
     * is always written.
     */
    final class PlayerInfo extends ExtendableMessageNano<PlayerInfo> {
        public static final int NONE = 0;
        public static final int PAUSE = 2;
        public static final int PLAYING = 1;
        public static final int STOP = 3;
        private static volatile PlayerInfo[] _emptyArray;
        public int currentPosition;
        public int duration;
        public String playerName;
        public String songArtist;
        public String songTitle;
        public int state;
        public int volume;

        /**
         * Same tag loop as PlayerControl: tags 26, 34 and 42 are fields 3, 4 and 5 with wire type
         * 2 (length-delimited strings), and 48 and 56 are fields 6 and 7 as varints.
         */
        @Override
        public PlayerInfo mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Out-of-range states are read and discarded, keeping whatever state was
                    // already there.
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        this.state = value;
                    }
                } else if (tag == 16) {
                    this.volume = input.readInt32();
                } else if (tag == 26) {
                    this.playerName = input.readString();
                } else if (tag == 34) {
                    this.songTitle = input.readString();
                } else if (tag == 42) {
                    this.songArtist = input.readString();
                } else if (tag == 48) {
                    this.currentPosition = input.readInt32();
                } else if (tag == 56) {
                    this.duration = input.readInt32();
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public PlayerInfo() {
            clear();
        }

        public static PlayerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PlayerInfo parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new PlayerInfo().mergeFrom(input);
        }

        public static PlayerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayerInfo(), data);
        }

        /**
         * Strings reset to empty rather than null, because computeSerializedSize and writeTo call
         * equals on them; assigning null to one before serializing makes those calls throw.
         */
        public PlayerInfo clear() {
            this.state = 0;
            this.volume = 0;
            this.playerName = "";
            this.songTitle = "";
            this.songArtist = "";
            this.currentPosition = 0;
            this.duration = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each optional field adds tag plus payload only when it differs from its default;
            // e.g. state 1 with playerName "Radio" and everything else default gives 2 + (1 tag +
            // 1 length + 5) = 9 bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.state);
            int i = this.volume;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, i);
            }
            if (!this.playerName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.playerName);
            }
            if (!this.songTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.songTitle);
            }
            if (!this.songArtist.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.songArtist);
            }
            int i2 = this.currentPosition;
            if (i2 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, i2);
            }
            int i3 = this.duration;
            return i3 != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(7, i3) : size;
        }

        /**
         * Writes fields in number order 1 to 7 under exactly the conditions computeSerializedSize
         * uses, then any unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            output.writeInt32(1, this.state);
            int i = this.volume;
            if (i != 0) {
                output.writeUInt32(2, i);
            }
            if (!this.playerName.equals("")) {
                output.writeString(3, this.playerName);
            }
            if (!this.songTitle.equals("")) {
                output.writeString(4, this.songTitle);
            }
            if (!this.songArtist.equals("")) {
                output.writeString(5, this.songArtist);
            }
            int i2 = this.currentPosition;
            if (i2 != 0) {
                output.writeUInt32(6, i2);
            }
            int i3 = this.duration;
            if (i3 != 0) {
                output.writeUInt32(7, i3);
            }
            super.writeTo(output);
        }
    }

    /**
     * Envelope holding at most one payload. The getters cast payload_ according to payloadCase_,
     * so the two fields are always changed together.
     */
    final class Media extends ExtendableMessageNano<Media> {
        /**
         * Case numbers equal the field numbers 1 and 2; WEAR_REQUEST has the same value as the
         * no-payload case 0.
         */
        public static final int CONTROL_PLAYER = 2;
        public static final int PLAYER_CONTROL_FIELD_NUMBER = 2;
        public static final int PLAYER_INFO_FIELD_NUMBER = 1;
        public static final int SYNC_PLAYER_INFO = 1;
        public static final int WEAR_REQUEST = 0;
        private static volatile Media[] _emptyArray;
        private Object payload_;
        /**
         * 0 means no payload, 1 a PlayerInfo in field 1, 2 a PlayerControl in field 2; clear
         * resets it through clearPayload.
         */
        private int payloadCase_ = 0;

        public Media() {
            clear();
        }

        public static Media[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Media[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Media parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new Media().mergeFrom(input);
        }

        public static Media parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Media(), data);
        }

        public Media clear() {
            // Only this object's reference to the payload is dropped; a payload object held
            // elsewhere is left unchanged.
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only the active case is counted; e.g. a default PlayerInfo (2 bytes, its state
            // field) costs 1 tag + 1 length + 2 = 4 bytes here.
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (PlayerInfo) this.payload_);
            }
            return this.payloadCase_ == 2 ? size + CodedOutputByteBufferNano.computeMessageSize(2, (PlayerControl) this.payload_) : size;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Returns null unless the PlayerInfo case is active, so callers check hasPlayerInfo or
         * getPayloadCase first.
         */
        public PlayerInfo getPlayerInfo() {
            if (this.payloadCase_ == 1) {
                return (PlayerInfo) this.payload_;
            }
            return null;
        }

        public PlayerControl getPlayerControl() {
            if (this.payloadCase_ == 2) {
                return (PlayerControl) this.payload_;
            }
            return null;
        }

        /**
         * Resets to case 0; serializing afterwards writes only unknown fields.
         */
        public Media clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * Tag 10 is field 1 and tag 18 is field 2, both length-delimited sub-messages read through
         * readMessage.
         */
        @Override
        public Media mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // If PlayerInfo is already the active case, the incoming bytes merge into
                        // the existing object; otherwise a new object replaces whatever payload
                        // was there, so the last payload field in the input decides the case.
                        if (this.payloadCase_ != 1) {
                            this.payload_ = new PlayerInfo();
                        }
                        input.readMessage((PlayerInfo) this.payload_);
                        this.payloadCase_ = 1;
                    } else if (tag != 18) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Same rule for PlayerControl: a repeated field 2 merges into the existing
                        // object, and switching from another case starts a fresh one.
                        if (this.payloadCase_ != 2) {
                            this.payload_ = new PlayerControl();
                        }
                        input.readMessage((PlayerControl) this.payload_);
                        this.payloadCase_ = 2;
                    }
                } else {
                    return this;
                }
            }
        }

        public boolean hasPlayerInfo() {
            return this.payloadCase_ == 1;
        }

        public boolean hasPlayerControl() {
            return this.payloadCase_ == 2;
        }

        /**
         * Rejects null with NullPointerException before the case changes, so the case never names
         * a null payload; the object is stored by reference, not copied.
         */
        public Media setPlayerInfo(PlayerInfo value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 1;
            this.payload_ = value;
            return this;
        }

        public Media setPlayerControl(PlayerControl value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = 2;
            this.payload_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            // Only the branch matching payloadCase_ writes; with case 0, only the unknown fields
            // are emitted.
            if (this.payloadCase_ == 1) {
                output.writeMessage(1, (PlayerInfo) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                output.writeMessage(2, (PlayerControl) this.payload_);
            }
            super.writeTo(output);
        }
    }
}
