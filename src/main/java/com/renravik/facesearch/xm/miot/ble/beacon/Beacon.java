package com.renravik.facesearch.xm.miot.ble.beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * The AD structures of a scan record, read with the rules of BluetoothUtil.parseDeviceName: a
 * length byte that counts the type byte, a zero length ending the data, and a structure longer
 * than the bytes left ending the parse.
 */
public class Beacon {
    public final List<BeaconItem> mItems = new ArrayList<>();

    public Beacon(byte[] scanRecord) {
        if (scanRecord == null) {
            return;
        }
        int position = 0;
        while (scanRecord.length - position > 2) {
            int length = scanRecord[position] & 0xFF;
            if (length == 0 || length - 1 > scanRecord.length - position - 2) {
                break;
            }
            int type = scanRecord[position + 1] & 0xFF;
            byte[] bytes = new byte[length - 1];
            System.arraycopy(scanRecord, position + 2, bytes, 0, bytes.length);
            mItems.add(new BeaconItem(type, bytes));
            position += length + 1;
        }
    }
}
