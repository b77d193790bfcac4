package com.renravik.facesearch.xm.miot.ble;

import java.util.UUID;

public class UUIDUtil {
    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;

    /**
     * A 16-bit (or 32-bit) assigned number on the Bluetooth base UUID: 0x0010 gives
     * 00000010-0000-1000-8000-00805f9b34fb.
     */
    public static UUID makeUUID(int value) {
        return new UUID(((value & 0xFFFFFFFFL) << 32) | 0x1000L, BASE_UUID_LSB);
    }
}
