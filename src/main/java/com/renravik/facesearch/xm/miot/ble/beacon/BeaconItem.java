package com.renravik.facesearch.xm.miot.ble.beacon;

/**
 * One AD structure of an advertisement: its AD type and its data, without the length and type
 * bytes.
 */
public class BeaconItem {
    public final int type;
    public final byte[] bytes;

    public BeaconItem(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
