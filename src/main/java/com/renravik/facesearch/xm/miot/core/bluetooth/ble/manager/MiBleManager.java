/*
 * Narrows BaseBleManager to accept only devices whose gatt offers the BluetoothConstants.MISERVICE
 * service, and uses the base callbacks to forward device events.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;

import no.nordicsemi.android.ble.BleManagerCallbacks;

public class MiBleManager extends BaseBleManager {

    /**
     * @param context               The context passed to the base manager.
     * @param deviceStateCallback   The callback of device state.
     */
    public MiBleManager(Context context, BleDeviceStateCallback deviceStateCallback) {
        super(context, deviceStateCallback);
    }

    @Override
    public BleManagerGattCallback getGattCallback() {
        return new BaseBleManagerGattCallback() {
            @Override
            public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                // super runs first, so the gatt is stored even when the service is missing and the
                // device is rejected.
                return super.isRequiredServiceSupported(gatt) && gatt.getService(BluetoothConstants.MISERVICE) != null;
            }
        };
    }

    @Override
    public BleManagerCallbacks getManagerCallback() {
        // Called from the base constructor; each call returns a new callbacks object that forwards
        // events to mDeviceStateCallback.
        return new BaseBleManagerCallbacks();
    }

}
