package com.renravik.facesearch.xm.miot.core.bluetooth;

/**
 * Only STATE_ON or STATE_OFF are delivered, from the system broadcast receiver.
 */
public interface BluetoothStateListener {

    /**
     * 当蓝牙状态发生变化的调用
     *
     * @param state 蓝牙状态，参考 {@link android.bluetooth.BluetoothAdapter#STATE_ON} 和
     *              {@link android.bluetooth.BluetoothAdapter#STATE_OFF}
     */
    void onStateChanged(int state);

}
