/*
 * Matches a scan result only when the device address equals the given MAC exactly
 * (case-sensitive), and wraps it in a BleDevice that carries just the scan result; any other
 * result yields null.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.recognize;

import com.renravik.facesearch.xm.miot.core.bluetooth.ble.BleDevice;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class MacRecognizer implements Recognizer {
    private String mMac;

    public MacRecognizer(String mac) {
        mMac = mac;
    }

    @Override
    public BleDevice recognize(ScanResult scanResult) {
        String device_mac = scanResult.getDevice().getAddress();
        if(device_mac != null && device_mac.equals(mMac)) {
            BleDevice bleDevice = new BleDevice();
            bleDevice.scanResult = scanResult;
            return bleDevice;
        }
        return null;
    }
}
