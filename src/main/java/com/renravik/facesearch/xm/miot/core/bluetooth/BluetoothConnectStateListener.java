package com.renravik.facesearch.xm.miot.core.bluetooth;

/**
 * Connection changes of one device, with BluetoothProfile.STATE_CONNECTED or STATE_DISCONNECTED.
 */
public interface BluetoothConnectStateListener {
    void onConnectStateChanged(String mac, int state);
}
