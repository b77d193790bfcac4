/*
 * Shared BLE constants: the service and characteristic UUIDs, MTU sizes, GATT disconnect status
 * codes and an advertising data type.
 */
package com.renravik.facesearch.xm.miot.ble;

import java.util.UUID;

public class BluetoothConstants {
    /**
     * 22 is 0x16, the Bluetooth advertising data type for service data with a 16-bit UUID.
     */
    public static final int ADV_TYPE_SERVICE_DATA = 22;
    public static final UUID CHARACTERISTIC_AUTH;
    public static final UUID CHARACTERISTIC_BEACON_KEY;
    public static final UUID CHARACTERISTIC_DID;
    public static final UUID CHARACTERISTIC_FIRMWARE_VERSION;
    public static final UUID CHARACTERISTIC_PID;
    public static final UUID CHARACTERISTIC_STANDARD_AUTH;
    public static final UUID CHARACTERISTIC_TOKEN;
    /**
     * 23 bytes is the ATT MTU before any negotiation. 517 is the largest ATT MTU, and REQUEST_MTU
     * is the size this code asks for.
     */
    public static final int DEFAULT_MTU = 23;
    public static final String DID_PREFIX = "blt.";
    /**
     * These values match the GATT connection status codes that the Android Bluetooth stack reports
     * on disconnect.
     */
    public static final int GATT_CONN_L2C_FAILURE = 1;
    public static final int GATT_CONN_TERMINATE_LOCAL_HOST = 22;
    public static final int GATT_CONN_TERMINATE_PEER_USER = 19;
    public static final int GATT_CONN_TIMEOUT = 8;
    public static final int MAX_MTU = 517;
    public static final int MIOT_UUID = 65173;
    /**
     * Set by its initializer before the static block runs. The characteristic UUIDs below are
     * built the same way from small integer ids.
     */
    public static final UUID MISERVICE = UUIDUtil.makeUUID(MIOT_UUID);
    public static final int NOTIFY_TIMEOUT = 15000;
    public static final int REQUEST_MTU = 512;

    static {
        CHARACTERISTIC_TOKEN = UUIDUtil.makeUUID(1);

        CHARACTERISTIC_PID = UUIDUtil.makeUUID(2);

        CHARACTERISTIC_FIRMWARE_VERSION = UUIDUtil.makeUUID(4); // firmware version

        CHARACTERISTIC_AUTH = UUIDUtil.makeUUID(16);
        CHARACTERISTIC_BEACON_KEY = UUIDUtil.makeUUID(20); // beacon key

        CHARACTERISTIC_DID = UUIDUtil.makeUUID(19);
        CHARACTERISTIC_STANDARD_AUTH = UUIDUtil.makeUUID(25);
    }
}
