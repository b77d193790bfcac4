/*
 * Matches scan results whose advertised name starts with any configured prefix, and also accepts
 * one fixed name when the list holds a particular entry. A device whose advertisement carries the
 * fixed service-data UUID is rejected. A match gets a BleDevice filled with the scan result, RSSI
 * and name.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.recognize;

import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;
import com.renravik.facesearch.xm.miot.ble.beacon.Beacon;
import com.renravik.facesearch.xm.miot.ble.beacon.BeaconItem;
import com.renravik.facesearch.xm.miot.ble.beacon.PacketReader;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.BleDevice;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class NameRecognizer implements Recognizer {
    private List<String> mNamePrefixList;

    public NameRecognizer(List<String> namePrefixList) {
        mNamePrefixList = namePrefixList;
    }

    /**
     * Parses the raw advertisement into items and returns true when the first short read from any
     * service-data item equals 0xFDAB. A missing scan record counts as false.
     */
    private boolean isUnlockBeacon(ScanRecord scanRecord) {
        if(scanRecord == null) {
            return false;
        }
        Beacon beacon = new Beacon(scanRecord.getBytes());
        for(BeaconItem item : beacon.mItems) {
            if(item.type == BluetoothConstants.ADV_TYPE_SERVICE_DATA) {
                PacketReader reader = new PacketReader(item);
                int service_uuid = reader.getShort();
                if(service_uuid == 0xFDAB) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public BleDevice recognize(ScanResult scanResult) {
        String name = scanResult.getDevice().getName();
        // A device without a name never matches.
        if(name==null)
            return null;
        BleDevice bleDevice = null;
        for(String namePrefix : mNamePrefixList) {
            // The first matching prefix wins. The result does not record which prefix matched.
            if(name.startsWith(namePrefix)
                    || (name.startsWith("Mi Smart Band 5") && namePrefix.equals("Kongming"))) {
                // When the advertisement carries that service data, the method returns null right
                // away instead of trying further prefixes.
                if(isUnlockBeacon(scanResult.getScanRecord())) {
                    return null;
                }
                bleDevice = new BleDevice();
                bleDevice.scanResult = scanResult;
                bleDevice.rssi = scanResult.getRssi();
                bleDevice.bleName = name;
                break;
            }
        }
        return bleDevice;
    }
}
