/*
 * Strategy that turns a scan result into a BleDevice, returning null when the result does not
 * match.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.recognize;

import com.renravik.facesearch.xm.miot.core.bluetooth.ble.BleDevice;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public interface Recognizer {
    BleDevice recognize(ScanResult scanResult);
}
