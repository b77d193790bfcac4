/*
 * Builds and parses the byte frames of an over-the-air update exchange, where every request body
 * starts with SERVICE_ID and a command byte, and ParseResponse picks a response parser from the
 * command byte of an incoming body. The device's require response sets the package size that
 * BuildDataRequest uses to split a data response's range into DataRequests, keeping only packages
 * whose bit is set in the retransmission bitmap. Separately, BuildRequest and Segment.build wrap
 * payloads in 0x5A frames with a length, segment flag, frame number and CRC16, and ParseSegment
 * unpacks such a frame.
 */
package com.renravik.facesearch.xm.ota;

import com.renravik.facesearch.xm.util.ByteUtil;
import com.renravik.facesearch.xm.util.CRCUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HyOtaModel {
    public static final byte SERVICE_ID = 0x0A;
    public static final byte CMD_REQUIRE = 0x00;
    public static final byte CMD_START = 0x01;
    public static final byte CMD_DATA = 0x02;
    public static final byte CMD_ERROR = 0x03;
    public static final byte CMD_RESET = 0x04;
    public static final byte CMD_PROGRESS = 0x05;

    /**
     * Largest payload carried by one Segment; BuildRequest cuts its input into chunks of at most
     * this many bytes.
     */
    public static final int MAX_SEGMENT_DATA_SIZE = 4217;

    /**
     * Create the DataRequest list for the packages flagged in the retransmission bitmap.
     */
    public static List<DataRequest> BuildDataRequest(RandomAccessFile file, DeviceRequireResponse deviceRequireResponse, DataResponse dataResponse) {
        List<DataRequest> requests = new ArrayList<>();
        int length = dataResponse.length;
        // the max data size of one data frame.
        int maxSize = deviceRequireResponse.packageMaxSize;
        // A non-positive package size, an empty range or a missing bitmap gives an empty list, and
        // the size check also keeps the division below from dividing by zero.
        if (maxSize <= 0 || length <= 0 || dataResponse.retransmission == null) {
            return requests;
        }
        // Ceiling division: length 2500 with maxSize 1024 gives 2 full packages plus a partial
        // one, so 3.
        int packageCount = length % maxSize == 0 ? length / maxSize : length / maxSize + 1;
        // only packages covered by the bitmap can be flagged.
        packageCount = Math.min(packageCount, Math.min(dataResponse.retransmission.length, 4) * 8);

        for (int i = 0; i < packageCount; i++) {
            if (getBitmap(dataResponse.retransmission, i) == 1) {
                // The last package takes the remainder: with 2500 and 1024, package 2 gets 2500 -
                // 2048 = 452 bytes.
                int l = (i + 1) * maxSize > length ? length - i * maxSize : maxSize;
                // The file position is the package start within the range plus the range offset
                // the device asked for, and i becomes the page number sent in the frame.
                DataRequest request = new DataRequest(file, i, i * maxSize + dataResponse.offset, l);
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * Create Segment list according to the given data.
     */
    public static List<Segment> BuildRequest(byte[] data) {
        List<Segment> requests = new ArrayList<>();
        int length = data.length;
        // 10000 bytes give 3 segments of 4217, 4217 and 1566 bytes, and an empty array gives no
        // segments at all.
        int segCount = length % MAX_SEGMENT_DATA_SIZE == 0 ? length / MAX_SEGMENT_DATA_SIZE : length / MAX_SEGMENT_DATA_SIZE + 1;

        for (int i = 0; i < segCount; i++) {
            int l = (i + 1) * MAX_SEGMENT_DATA_SIZE > length ? length - i * MAX_SEGMENT_DATA_SIZE : MAX_SEGMENT_DATA_SIZE;
            // Flag 0 marks a lone segment, 1 the first, 2 a middle one and 3 the last of several,
            // so three segments are flagged 1, 2, 3.
            int flag = segCount <= 1 ? 0 : (i == 0 ? 1 : (i == segCount - 1 ? 3 : 2));
            Segment request = new Segment(ByteUtil.get(data, i * MAX_SEGMENT_DATA_SIZE, l), (byte) flag, i);
            requests.add(request);
        }
        return requests;
    }

    /**
     * Returns null for a null or short body, a different service id, a command with no parser such
     * as CMD_START, or any exception during parsing; otherwise the caller must check which
     * response type came back.
     */
    public static Object ParseResponse(byte[] data) {
        if (data == null) {
            return null;
        }

        Object response = null;
        try {
            // The payload handed to each parser starts at index 2, after the service id and
            // command bytes.
            if (data.length < 2 || data[0] != SERVICE_ID) {
                return null;
            }
            byte command = data[1];
            if (command == CMD_REQUIRE) {
                response = DeviceRequireResponse.parse(ByteUtil.get(data, 2));
            } else if (command == CMD_PROGRESS) {
                response = ProgressReponse.parse(ByteUtil.get(data, 2));
            } else if (command == CMD_DATA) {
                response = DataResponse.parse(ByteUtil.get(data, 2));
            } else if (command == CMD_ERROR) {
                response = ErrorResponse.parse(ByteUtil.get(data, 2));
            }
        } catch (Exception e) {

        }
        return response;
    }

    /**
     * check if the data is a segment.
     */
    public static Segment ParseSegment(byte[] data) {
        // A frame needs at least 6 bytes: the marker, two length bytes, the flag, the frame number
        // and at least one more byte.
        if (data == null || data.length <= 5) {
            return null;
        }

        if (data[0] == 0x5a) {
            short dataLength = ByteUtil.toShort(ByteUtil.get(data, 1, 2), false);
            // The length field counts the payload plus two CRC bytes, so a 10-byte payload gives
            // 12 and a 17-byte frame. The payload is taken from index 5, and the two trailing
            // bytes are left out.
            if (dataLength >= 2 && dataLength + 5 == data.length) {
                // The frame number is read unsigned, so it comes back in the range 0 to 255.
                return new Segment(ByteUtil.get(data, 5, dataLength - 2), data[3], data[4] & 0x0FF);
            }
        }

        return null;
    }

    /**
     * Get the bit of the specified package in the bitmap.
     *
     * @return the bit value, or 0 if the index is outside the bitmap.
     */
    public static int getBitmap(byte[] data, int index) {
        // Bits are counted from the least significant bit of byte 0, so index 10 reads bit 2 of
        // byte 1. An index past 31 or past the array returns 0.
        if (index < 8 && data.length > 0) {
            // The shift binds tighter than the mask, and sign extension of a negative byte does
            // not change bits 0 to 7.
            return data[0] >> index & 1;
        } else if (index >= 8 && index < 16 && data.length > 1) {
            return data[1] >> (index - 8) & 1;
        } else if (index >= 16 && index < 24 && data.length > 2) {
            return data[2] >> (index - 16) & 1;
        } else if (index >= 24 && index < 32 && data.length > 3) {
            return data[3] >> (index - 24) & 1;
        }
        return 0;
    }

    public static class ResetRequest {
        public static byte[] getBody() {
            byte[] body = new byte[2];
            body[0] = SERVICE_ID;
            body[1] = CMD_RESET;
            return body;
        }
    }

    public static class StartRequest {
        /**
         * The size is narrowed to int before encoding, so it must fit in an int. Bytes 2 to 5 hold
         * it and bytes 6 to 9 hold the fixed package size 1024.
         */
        public static byte[] getBody(long size) {
            byte[] sizeArray = ByteUtil.fromInt((int) size, false);
            byte[] packageSize = ByteUtil.fromInt(1024, false);

            byte[] body = new byte[10];
            body[0] = SERVICE_ID;
            body[1] = CMD_START;
            System.arraycopy(sizeArray, 0, body, 2, 4);
            System.arraycopy(packageSize, 0, body, 6, 4);
            return body;
        }
    }

    public static class DeviceRequireRequest {
        /**
         * The device answers this two-byte body with the values DeviceRequireResponse parses.
         */
        public static byte[] getBody() {
            byte[] body = new byte[2];
            body[0] = SERVICE_ID;
            body[1] = CMD_REQUIRE;
            return body;
        }
    }

    public static class DeviceRequireResponse {
        public int packageMaxSize;
        public long packageInterval;
        public long timeout;

        public static DeviceRequireResponse parse(byte[] data) {
            DeviceRequireResponse response = new DeviceRequireResponse();
            // Each field is one unsigned byte times a fixed factor: byte 32 gives packageMaxSize
            // 1024, 5 gives interval 50, and 30 gives timeout 3000.
            response.packageMaxSize = (data[0] & 0x0FF) * 32;
            response.packageInterval = (data[1] & 0x0FF) * 10;
            response.timeout = (data[2] & 0x0FF) * 100;
            return response;
        }
    }

    public static class DataResponse {
        public int offset;
        public int length;
        public byte[] retransmission;

        public static DataResponse parse(byte[] data) {
            DataResponse response = new DataResponse();
            // Bytes 0 to 3 give the offset and bytes 4 to 7 the length, and all remaining bytes
            // form the retransmission bitmap that getBitmap reads.
            response.offset = ByteUtil.toInt(ByteUtil.get(data, 0, 4), false);
            response.length = ByteUtil.toInt(ByteUtil.get(data, 4, 4), false);
            response.retransmission = ByteUtil.get(data, 8);
            return response;
        }
    }

    public static class ErrorResponse {
        public int code;
        public String desc;

        public static ErrorResponse parse(byte[] data) {
            ErrorResponse response = new ErrorResponse();
            // The code is the first byte read unsigned, and the bytes after it are decoded as
            // UTF-8 text.
            response.code = data[0] & 0x0FF;
            try {
                response.desc = new String(ByteUtil.get(data, 1), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                response.desc = ByteUtil.byteToString(ByteUtil.get(data, 1));
            }
            return response;
        }
    }

    public static class ProgressReponse {
        public int progress;

        public static ProgressReponse parse(byte[] data) {
            ProgressReponse response = new ProgressReponse();
            // The progress value is the first byte read unsigned, so it lies between 0 and 255.
            response.progress = data[0] & 0x0FF;
            return response;
        }
    }

    public static class DataRequest {
        public int offset;
        public int length;
        public RandomAccessFile file;
        public int pageNo;

        public DataRequest(RandomAccessFile file, int pageNo, int offset, int length) {
            this.file = file;
            this.pageNo = pageNo;
            this.offset = offset;
            this.length = length;
        }

        public byte[] getData() throws IOException {
            // The frame is a 3-byte header followed by length bytes from the file. pageNo is
            // narrowed to a byte, so only its low 8 bits are sent.
            byte[] data = new byte[length + 3];
            data[0] = SERVICE_ID;
            data[1] = CMD_DATA;
            data[2] = (byte) pageNo;
            // Seeking moves the file pointer shared by every request built on this file, so their
            // getData calls must not overlap.
            file.seek(offset);
            file.read(data, 3, length);
            return data;
        }
    }

    /**
     * A segment carries either an in-memory payload or a file range that is read when build is
     * called.
     */
    public static class Segment {
        public int offset;
        public int length;
        public byte segmentFlag;
        public int frameNumber;
        public RandomAccessFile file;
        public byte[] data;

        public Segment(RandomAccessFile file, int offset, int length, byte segmentFlag, int frameNumber) {
            this.file = file;
            this.offset = offset;
            this.length = length;
            this.segmentFlag = segmentFlag;
            this.frameNumber = frameNumber;
        }

        public Segment(byte[] data, byte segmentFlag, int frameNumber) {
            this.data = data;
            this.segmentFlag = segmentFlag;
            this.frameNumber = frameNumber;
        }

        public byte[] build() throws IOException {
            if (data != null) {
                // The frame is payload + 7 bytes: the marker, two length bytes holding payload +
                // 2, the flag, the frame number, the payload and two CRC bytes.
                byte[] ret = new byte[data.length + 7];
                ret[0] = 0x5A;
                byte[] tmp = ByteUtil.fromInt(data.length + 2, false, 2);
                ret[1] = tmp[0];
                ret[2] = tmp[1];
                ret[3] = segmentFlag;
                ret[4] = (byte) frameNumber;
                System.arraycopy(data, 0, ret, 5, data.length);
                // CRC16 covers bytes 1 through payload + 4, meaning the length field, flag, frame
                // number and payload, but not the 0x5A marker.
                byte[] crc = ByteUtil.fromInt(CRCUtil.CRC16(data.length + 4, ByteUtil.get(ret, 1, data.length + 4)), false, 2);
                ret[data.length + 5] = crc[0];
                ret[data.length + 6] = crc[1];
                return ret;
            } else {
                // File mode writes the same layout, reading length bytes from offset in place of
                // the in-memory payload.
                byte[] ret = new byte[length + 7];
                ret[0] = 0x5A;
                byte[] tmp = ByteUtil.fromInt(length + 2, false, 2);
                ret[1] = tmp[0];
                ret[2] = tmp[1];
                ret[3] = segmentFlag;
                ret[4] = (byte) frameNumber;
                file.seek(offset);
                file.read(ret, 5, length);
                byte[] crc = ByteUtil.fromInt(CRCUtil.CRC16(length + 4, ByteUtil.get(ret, 1, length + 4)), false, 2);
                ret[length + 5] = crc[0];
                ret[length + 6] = crc[1];
                return ret;
            }
        }
    }
}
