package com.renravik.facesearch.xm.util;

import java.util.Arrays;

/**
 * Byte array helpers for the frames sent to the watch. The boolean of the conversions selects big
 * endian; every caller passes false, so values go out little endian.
 */
public class ByteUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static byte[] fromInt(int value) {
        return fromInt(value, false);
    }

    public static byte[] fromInt(int value, boolean bigEndian) {
        return fromInt(value, bigEndian, 4);
    }

    /**
     * The len lowest bytes of value (at most 4).
     */
    public static byte[] fromInt(int value, boolean bigEndian, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            byte b = (byte) (value >> (8 * i));
            bytes[bigEndian ? len - 1 - i : i] = b;
        }
        return bytes;
    }

    public static short toShort(byte[] bytes, boolean bigEndian) {
        return (short) toInt(bytes, bigEndian);
    }

    /**
     * Reads up to 4 bytes.
     */
    public static int toInt(byte[] bytes, boolean bigEndian) {
        int value = 0;
        int len = Math.min(bytes.length, 4);
        for (int i = 0; i < len; i++) {
            int b = bytes[bigEndian ? len - 1 - i : i] & 0xFF;
            value |= b << (8 * i);
        }
        return value;
    }

    /**
     * The bytes from offset to the end.
     */
    public static byte[] get(byte[] bytes, int offset) {
        return get(bytes, offset, bytes.length - offset);
    }

    public static byte[] get(byte[] bytes, int offset, int len) {
        return Arrays.copyOfRange(bytes, offset, offset + len);
    }

    public static boolean equals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Lower-case hex for logs, "null" for null.
     */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }
}
