/*
 * Receives connection and bonding state changes for a device, identified by its MAC address
 * string.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager;

public interface BleDeviceStateCallback {
    void onDeviceConnected(String mac);

    void onDeviceDisconnected(String mac);

    void onBondingRequired(String mac);

    void onBonded(String mac);

    void onBondingFailed(String mac);
}
