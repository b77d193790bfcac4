/*
 * Defines the nano-protobuf message of the proto channel's packet. WearPacket keeps type and id as
 * plain uint32 fields and the error code in a one-member oneof, tracked by payloadCase_ and
 * payload_. writeTo and computeSerializedSize must make the same choice about which fields go out,
 * and mergeFrom reads them back by tag. So a packet built with setErrorCode and serialized comes
 * back from parseFrom with hasErrorCode true and the same code.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface WearProtos {

    /**
     * The packet of the proto channel: its type, its id and, in the payload oneof, the error code
     * of a reply. Field numbers: type 1, id 2, errorCode 3.
     */
    final class WearPacket extends MessageNano {
        /**
         * Serves both as the proto field number and as the payloadCase_ value that marks the error
         * code as set; payloadCase_ 0 means the oneof is empty.
         */
        private static final int ERROR_CODE_FIELD = 3;

        public int type;
        public int id;
        private int payloadCase_ = 0;
        /**
         * Holds a boxed Integer whenever payloadCase_ is 3, so the casts below only run in that
         * case.
         */
        private Object payload_;

        public WearPacket() {
            // -1 marks the serialized size as not yet computed, so MessageNano calls
            // computeSerializedSize on first use.
            cachedSize = -1;
        }

        public static WearPacket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Merges into a fresh packet and throws InvalidProtocolBufferNanoException on
            // malformed bytes.
            return MessageNano.mergeFrom(new WearPacket(), data);
        }

        public boolean hasErrorCode() {
            return payloadCase_ == ERROR_CODE_FIELD;
        }

        public int getErrorCode() {
            // An unset error code reads as 0, the same as a real 0, so callers need hasErrorCode
            // to tell the two apart.
            return payloadCase_ == ERROR_CODE_FIELD ? (Integer) payload_ : 0;
        }

        public WearPacket setErrorCode(int value) {
            // Setting this member replaces whatever the oneof held before.
            payloadCase_ = ERROR_CODE_FIELD;
            payload_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Type and id are written even when 0, so the smallest packet (type 0, id 0) still
            // encodes as 4 bytes: 08 00 10 00.
            output.writeUInt32(1, type);
            output.writeUInt32(2, id);
            if (payloadCase_ == ERROR_CODE_FIELD) {
                output.writeUInt32(ERROR_CODE_FIELD, (Integer) payload_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, id);
            if (payloadCase_ == ERROR_CODE_FIELD) {
                // Must mirror the condition in writeTo, or the computed size and the bytes
                // actually written disagree.
                size += CodedOutputByteBufferNano.computeUInt32Size(ERROR_CODE_FIELD, (Integer) payload_);
            }
            return size;
        }

        @Override
        public WearPacket mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A tag is the field number shifted left by 3 plus the wire type: 8, 16 and 24
                    // are fields 1, 2 and 3 as varints.
                    case 8:
                        type = input.readUInt32();
                        break;
                    case 16:
                        id = input.readUInt32();
                        break;
                    case 24:
                        payload_ = input.readUInt32();
                        payloadCase_ = ERROR_CODE_FIELD;
                        break;
                    default:
                        // Unknown fields are skipped; a false result, as for an end-group tag,
                        // stops parsing with what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
