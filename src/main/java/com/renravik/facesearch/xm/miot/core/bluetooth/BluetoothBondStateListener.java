package com.renravik.facesearch.xm.miot.core.bluetooth;

/**
 * Bond changes of one device, with BluetoothDevice.BOND_NONE, BOND_BONDING or BOND_BONDED.
 */
public interface BluetoothBondStateListener {
    void onBondStateChanged(String mac, int state);
}
