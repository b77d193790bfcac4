package com.renravik.facesearch.xm.util;

import java.util.zip.CRC32;

/**
 * Checksums the watch checks: CRC32 after a mass data payload, CRC16 at the end of an OTA frame.
 */
public class CRCUtil {

    /**
     * The standard CRC-32 (as in zip) of data, 4 bytes little endian.
     */
    public static byte[] CRC32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return ByteUtil.fromInt((int) crc32.getValue(), false);
    }

    /**
     * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) over the first length bytes of data.
     */
    public static int CRC16(int length, byte[] data) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
