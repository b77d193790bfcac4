/*
 * Extends BaseBleManager so that a connection counts as usable only when every required service
 * and characteristic pair exists, and then turns on notifications for those characteristics once
 * per connection. The GATT callback checks the pairs during service discovery and asks once for a
 * larger MTU during initialization. The manager callback enables notifications after bonding
 * completes, or when a device that is already bonded becomes ready. The cached characteristics and
 * the two once-only flags are shared state, and onDeviceDisconnected resets them so the next
 * connection starts fresh.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Pair;

import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;
import com.renravik.facesearch.xm.miot.core.bluetooth.BluetoothUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.callback.MtuCallback;

public class SimpleBleManager extends BaseBleManager {
    /**
     * Service and characteristic UUID pairs that must exist; null means there is no requirement
     * and no notifications are enabled.
     */
    public final List<Pair<UUID/*Service*/,UUID/*Characteristic*/>> mRequiredNotificationUUIDs;
    /**
     * Cache built lazily from mRequiredNotificationUUIDs; it is null until the first lookup and
     * null again after a disconnect.
     */
    public List<BluetoothGattCharacteristic> mRequiredNotificationCharacteristics;
    /**
     * Set only when the MTU callback reports a change, so a request that reports none is tried
     * again on the next initialize.
     */
    public boolean mMtuRequested = false;
    /**
     * Lets bonding and device-ready both call enableInitNotifications while notifications are
     * still enabled only once per connection.
     */
    public boolean mRequiredNotificationsEnabled = false;
    public final boolean mSupportLargerMtu;

    public SimpleBleManager(Context context, BleDeviceStateCallback deviceStateCallback, boolean support_larger_mtu, List<Pair<UUID/*Service*/,UUID/*Characteristic*/>> requiredNotificationUUIDs) {
        super(context, deviceStateCallback);
        mSupportLargerMtu = support_larger_mtu;
        mRequiredNotificationUUIDs = requiredNotificationUUIDs;
    }

    /**
     * convert required notification service-characteristic uuids set to BluetoothGattCharacteristic
     */
    public void convertUUIDsToCharacteristics() {
        // Builds the cache only once. Pairs whose characteristic lookup returns null are dropped,
        // so a list shorter than the UUID list means a pair is missing.
        if(mRequiredNotificationUUIDs != null && mRequiredNotificationCharacteristics == null) {
            mRequiredNotificationCharacteristics = new ArrayList<>();
            for(Pair<UUID,UUID> pair : mRequiredNotificationUUIDs) {
                BluetoothGattCharacteristic characteristic = getCharacteristic(pair.first, pair.second);
                if(characteristic != null) {
                    mRequiredNotificationCharacteristics.add(characteristic);
                }
            }
        }
    }

    public void enableInitNotifications() {
        // Does nothing before mDuplicatedBluetoothGatt is set, or after an earlier run on this
        // connection.
        if(mDuplicatedBluetoothGatt != null && !mRequiredNotificationsEnabled) {
            convertUUIDsToCharacteristics();
            if(mRequiredNotificationCharacteristics != null) {
                for(BluetoothGattCharacteristic characteristic : mRequiredNotificationCharacteristics) {
                    registerNotificationCallback(characteristic);
                    enableNotifications(characteristic).enqueue();
                }
            }
            // Set even when no characteristics were found, so a later call does not retry on this
            // connection.
            mRequiredNotificationsEnabled = true;
        }
    }

    @Override
    public BleManagerGattCallback getGattCallback() {
        return new BaseBleManagerGattCallback() {

            @Override
            public void initialize() {
                // Only managers built with support_larger_mtu request
                // BluetoothConstants.REQUEST_MTU, and only until one change has been reported.
                if(mSupportLargerMtu && !mMtuRequested) {
                    requestMtu(BluetoothConstants.REQUEST_MTU)
                            .with(new MtuCallback(){
                                @Override
                                public void onMtuChanged(BluetoothDevice device, int mtu) {
                                    mMtuRequested = true;
                                }
                            })
                            .enqueue();

                }
            }


            @Override
            public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                if(!super.isRequiredServiceSupported(gatt)) {
                    return false;
                }
                //check required notification service and characteristic
                if(mRequiredNotificationUUIDs == null) {
                    return true;
                }
                // Example: with three pairs and one characteristic absent, the cached list holds
                // two, 2 != 3, so the device is rejected. An empty pair list gives 0 == 0 and
                // passes.
                convertUUIDsToCharacteristics();
                return (mRequiredNotificationCharacteristics != null && mRequiredNotificationUUIDs.size() == mRequiredNotificationCharacteristics.size());
            }

            @Override
            public void onDeviceDisconnected() {
                super.onDeviceDisconnected();
                // Dropping the cache forces the next connection to look up the characteristics
                // again from its own GATT instead of reusing those from the old link.
                if(mRequiredNotificationCharacteristics != null) {
                    mRequiredNotificationCharacteristics.clear();
                    mRequiredNotificationCharacteristics = null;
                }
                mRequiredNotificationsEnabled = false;
                mMtuRequested = false;
            }
        };
    }

    @Override
    public BleManagerCallbacks getManagerCallback() {
        return new BaseBleManagerCallbacks() {

            @Override
            public void onBonded(BluetoothDevice device) {
                super.onBonded(device);
                enableInitNotifications();
            }

            @Override
            public void onDeviceReady(BluetoothDevice device) {
                super.onDeviceReady(device);
                // A device that is still bonding waits for onBonded to enable notifications; a
                // device that is already bonded enables them here.
                if(BluetoothUtil.getBondState(device) == BluetoothDevice.BOND_BONDED) {
                    //already bonded, enable the notifications now
                    enableInitNotifications();
                }
            }

        };
    }
}
