/*
 * Receives each BLE device that is found, a search failure code, or the end of a search.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.callback;

import com.renravik.facesearch.xm.miot.core.bluetooth.ble.BleDevice;

public interface SearchCallback {
    void onFound(BleDevice bleDevice);

    void onFailed(int errorCode);

    void onStop();
}
