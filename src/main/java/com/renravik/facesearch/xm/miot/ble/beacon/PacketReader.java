package com.renravik.facesearch.xm.miot.ble.beacon;

/**
 * Reads the data of one AD structure from its start.
 */
public class PacketReader {
    private final byte[] mBytes;
    private int mPosition;

    public PacketReader(BeaconItem item) {
        mBytes = item.bytes;
    }

    /**
     * The next two bytes as an unsigned little-endian value, or -1 when fewer are left. For service
     * data (type 0x16) the first value is the 16-bit service UUID.
     */
    public int getShort() {
        if (mBytes == null || mBytes.length - mPosition < 2) {
            return -1;
        }
        int value = (mBytes[mPosition] & 0xFF) | ((mBytes[mPosition + 1] & 0xFF) << 8);
        mPosition += 2;
        return value;
    }
}
