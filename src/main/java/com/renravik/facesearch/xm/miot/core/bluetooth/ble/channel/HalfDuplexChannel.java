/*
 * Binds a Channel to one characteristic of one device through BluetoothManager. Outgoing packets
 * reach write and become characteristic writes. Incoming notification bytes reach the registered
 * response, which passes them to the Channel base class through onRead. onReceive then hands what
 * it is given to the optional receiver. Delivery needs registerNotificationCallback and
 * registerNotificationResponse, together with enableNotification on the device.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.channel;

import com.renravik.facesearch.xm.miot.ble.channel.Channel;
import com.renravik.facesearch.xm.miot.ble.channel.ChannelCallback;
import com.renravik.facesearch.xm.miot.ble.channel.IChannelReceiver;
import com.renravik.facesearch.xm.miot.core.bluetooth.BluetoothManager;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.response.BleResponse;

import java.util.UUID;

public class HalfDuplexChannel extends Channel {
    private final String mMac;
    private final UUID mServiceUUID;
    private final UUID mCharacteristicUUID;
    private final boolean mUseCrcVerify;
    private final IChannelReceiver mChannelReceiver;
    private BleResponse<byte[]> mNotificationResponse;

    public HalfDuplexChannel(String mac, boolean crcVerifyEnabled, UUID serviceId, UUID characteristicId, IChannelReceiver iChannelReceiver) {
        mMac = mac;
        mServiceUUID = serviceId;
        mCharacteristicUUID = characteristicId;
        mUseCrcVerify = crcVerifyEnabled;
        mChannelReceiver = iChannelReceiver;
    }

    public void enableNotification(BleResponse<Void> response) {
        BluetoothManager.get().enableNotification(mMac, mServiceUUID, mCharacteristicUUID, response);
    }

    public void disableNotification(BleResponse<Void> response) {
        BluetoothManager.get().disableNotification(mMac, mServiceUUID, mCharacteristicUUID, response);
    }

    public boolean registerNotificationCallback() {
        return BluetoothManager.get().registerNotificationCallback(mMac, mServiceUUID, mCharacteristicUUID);
    }

    /**
     * Returns false if no notification response is registered.
     */
    public boolean unregisterNotificationResponse() {
        if (mNotificationResponse != null) {
            // The field is cleared before the removal call, so a later
            // registerNotificationResponse creates a fresh response even if the removal returns
            // false.
            BleResponse<byte[]> response = mNotificationResponse;
            mNotificationResponse = null;
            return BluetoothManager.get().removeNotificationResponse(mMac, mServiceUUID, mCharacteristicUUID, response);
        }
        return false;
    }

    @Override
    public void onReceive(final byte[] data, int type) {
        // A null receiver, as on the send half of FullDuplexChannel, drops incoming data silently.
        if (mChannelReceiver != null) {
            mChannelReceiver.onReceive(data, type);
        }
    }


    @Override
    public void write(byte[] vBytes, final ChannelCallback callback, final boolean writeNoResponse) {

        BluetoothManager.get().write(mMac, mServiceUUID, mCharacteristicUUID, vBytes, new BleResponse<Void>() {
            @Override
            public void onResponse(Void data) {
                // When writeNoResponse is set, the callback is never invoked, on success or on
                // failure; otherwise 0 reports success.
                if (!writeNoResponse && callback != null) {
                    callback.onCallback(0);
                }
            }

            @Override
            public void onFailed(int code) {
                if (!writeNoResponse && callback != null) {
                    // Any failure code from the manager is reduced to -1 for the channel callback.
                    callback.onCallback(-1);
                }
            }
        });
    }

    @Override
    public boolean useCrc32Verify() {
        return mUseCrcVerify;
    }

    public boolean registerNotificationResponse() {
        // Repeat calls keep the existing response and report success.
        if (mNotificationResponse != null) {
            return true;
        }
        BleResponse<byte[]> bleResponse = new BleResponse<byte[]>() {
            @Override
            public void onResponse(byte[] value) {
                // Each notification value goes to the base class through onRead, and notification
                // failures are ignored.
                onRead(value);
            }

            @Override
            public void onFailed(int code) {
            }
        };

        // The field is set only when the manager accepts the response, so a rejected add leaves
        // nothing to unregister.
        if (BluetoothManager.get().addNotificationResponse(mMac, mServiceUUID, mCharacteristicUUID, bleResponse)) {
            mNotificationResponse = bleResponse;
            return true;
        }
        return false;
    }
}
