/*
 * Wraps the Nordic Android BLE library's BleManager so that each queued request reports to a
 * single BleResponse, with success through done or with and failure through GeneralFailCallback.
 * The gatt passed to isRequiredServiceSupported is kept in mDuplicatedBluetoothGatt and used for
 * every characteristic lookup. Lookups therefore return null before that check and after a
 * disconnect. Notifications pass through two maps: one NotificationReceiver per characteristic
 * object, which on data calls every byte-array response listed under that characteristic's UUID.
 * Connection and bonding events are forwarded to a BleDeviceStateCallback as MAC address strings.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.renravik.facesearch.xm.miot.ble.BleLog;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.response.BleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.Request;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class BaseBleManager extends BleManager {

    private static final String TAG = "BleManager";

    /**
     * Receives the device-level events that BaseBleManagerCallbacks translates from the library
     * callbacks.
     */
    public final BleDeviceStateCallback mDeviceStateCallback;

    /**
     * Cleared in BaseBleManagerGattCallback.onDeviceDisconnected, so receivers must be registered
     * again after each reconnection.
     */
    public Map<BluetoothGattCharacteristic, NotificationReceiver> mNotificationReceivers = new HashMap<>();
    /**
     * Keyed by characteristic UUID only, with no service, and not cleared on disconnect, so
     * responses survive reconnection and characteristics with equal UUIDs in different services
     * share one list.
     */
    public Map<UUID, List<BleResponse<byte[]>>> mNotificationResponses = new HashMap<>();

    /**
     * Set during the library's required-service check and set to null on disconnect; while it is
     * null, every characteristic lookup returns null.
     */
    public BluetoothGatt mDuplicatedBluetoothGatt;

    public BaseBleManager(Context context, BleDeviceStateCallback deviceStateCallback) {
        super(context);
        mDeviceStateCallback = deviceStateCallback;
        // getManagerCallback is called from this constructor, so a subclass override runs before
        // that subclass's own fields are initialised.
        setGattCallbacks(getManagerCallback());
    }

    public abstract BleManagerCallbacks getManagerCallback();

    /**
     * Enqueues the given request and reports its failure to the given response.
     */
    private void enqueueRequest(Request request, BleResponse response) {
        // Only the failure path is attached here; callers attach success through done or with
        // before passing the request in.
        request.fail(new GeneralFailCallback(response))     //失败时的回调
                .enqueue();
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID characteristicUUID, BleResponse response) {
        // Calls the two-argument lookup; this overload only adds the failure report.
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic != null) {
            return characteristic;
        }
        // Reports -3 when connected but the characteristic is missing and -1 when not connected;
        // either way the caller must not enqueue anything.
        response.onFailed(isConnected() ? -3 : -1);
        return null;
    }

    public void addNotificationResponse(UUID serviceUUID, UUID characteristicId, BleResponse<byte[]> response) {
        // Adding the same response object twice leaves one entry, so it is called once per
        // notification.
        List<BleResponse<byte[]>> responseList = mNotificationResponses.get(characteristicId);
        if (responseList == null) {
            responseList = new ArrayList<>();
            mNotificationResponses.put(characteristicId, responseList);
        }
        if (!responseList.contains(response)) {
            responseList.add(response);
        }
    }

    public int getRequestedMtu() {
        return getMtu();
    }

    public void connect(String mac, boolean autoconnect, BleResponse<BluetoothGatt> response) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the method returns without calling the response, so it never
        // completes.
        if (bluetoothAdapter == null) {
            return;
        }
        enqueueRequest(connect(bluetoothAdapter.getRemoteDevice(mac))     //发起连接请求
                .useAutoConnect(autoconnect)    //自动重连设置
                .retry(3, 100)  //重试次数和重试间隔
                .done(new SuccessCallback() {   //成功时的回调
                    @Override
                    public void onRequestCompleted(BluetoothDevice device) {
                        // Success is reported only if isRequiredServiceSupported stored a gatt;
                        // otherwise the response fails with -2.
                        if (mDuplicatedBluetoothGatt != null) {
                            response.onResponse(mDuplicatedBluetoothGatt);
                        } else {    //此处主要是代表Gatt 可能并未连接上
                            response.onFailed(-2);
                        }
                    }
                }), response);
    }

    public void createBond(BleResponse<Void> response) {
        enqueueRequest(createBond()
                .done(new SuccessCallback() {
                    @Override
                    public void onRequestCompleted(BluetoothDevice device) {
                        response.onResponse(null);
                    }
                }), response);
    }

    public void disableNotifications(UUID serviceUUID, UUID characteristicUUID, BleResponse<Void> response) {
        final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID, response);
        // When the lookup fails, the response has already been told, so nothing is enqueued.
        if (characteristic != null) {
            enqueueRequest(disableNotifications(characteristic)
                    .done(new SuccessCallback() {
                        @Override
                        public void onRequestCompleted(BluetoothDevice device) {
                            // Dropping the receiver lets a later registerNotificationCallback
                            // install a new one; the UUID-keyed response list is left intact.
                            mNotificationReceivers.remove(characteristic);
                            response.onResponse(null);
                        }
                    }), response);
        }
    }

    public void disconnect(BleResponse<Void> response) {
        enqueueRequest(disconnect()
                .done(new SuccessCallback() {
                    @Override
                    public void onRequestCompleted(BluetoothDevice device) {
                        response.onResponse(null);
                    }
                }), response);
    }

    public void enableNotifications(UUID serviceUUID, UUID characteristicUUID, BleResponse<Void> response) {
        final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID, response);
        if (characteristic != null) {
            enqueueRequest(enableNotifications(characteristic)
                    .done(new SuccessCallback() {
                        @Override
                        public void onRequestCompleted(BluetoothDevice device) {
                            // Data reaches the responses only once registerNotificationCallback
                            // has attached a receiver to this characteristic.
                            response.onResponse(null);
                        }
                    }), response);
        }
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        // Returns null unless a gatt is stored, the service exists and the characteristic exists,
        // checked in that order.
        if (mDuplicatedBluetoothGatt != null) {
            BluetoothGattService service = mDuplicatedBluetoothGatt.getService(serviceUUID);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
                if (characteristic != null) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    /**
     * 重写日志方法，将日志转发给 BleLog
     *
     * @param priority 等级，参考 android.util.Log 的级别
     * @param message  日志内容
     */
    @Override
    public void log(int priority, String message) {
        // VERBOSE, DEBUG and any unrecognised priority fall through to the debug branch.
        if (priority == Log.INFO) { //常规等级
            BleLog.i(TAG, message);
        } else if (priority == Log.WARN) {   //警告等级
            BleLog.w(TAG, message);
        } else if (priority == Log.ERROR || priority == Log.ASSERT) {   //错误等级
            BleLog.e(TAG, message);
        } else {
            BleLog.d(TAG, message);
        }
    }

    public void readCharacteristic(UUID serviceUUID, UUID characteristicId, BleResponse<byte[]> response) {
        final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicId, response);
        if (characteristic != null) {
            enqueueRequest(readCharacteristic(characteristic)
                    .with(new DataReceivedCallback() {
                        @Override
                        public void onDataReceived(BluetoothDevice device, Data data) {
                            // The read reports through with, so the bytes reach the response; no
                            // done callback is attached.
                            response.onResponse(data.getValue());
                        }
                    }), response);
        }
    }

    public void registerNotificationCallback(BluetoothGattCharacteristic characteristic) {
        NotificationReceiver receiver = mNotificationReceivers.get(characteristic);
        // At most one receiver is kept per characteristic object, so repeat calls leave the
        // existing library callback in place.
        if (receiver == null) {
            receiver = new NotificationReceiver(characteristic);
            setNotificationCallback(characteristic).with(receiver);
            mNotificationReceivers.put(characteristic, receiver);
        }
    }

    public boolean registerNotificationCallback(UUID serviceUUID, UUID characteristicUUID) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic == null) {
            // Fails without touching either map when no gatt is stored or the service or
            // characteristic is missing.
            return false;
        }
        registerNotificationCallback(characteristic);
        return true;
    }

    public void removeBond(BleResponse<Void> response) {
        enqueueRequest(removeBond()
                .done(new SuccessCallback() {
                    @Override
                    public void onRequestCompleted(BluetoothDevice device) {
                        response.onResponse(null);
                    }
                }), response);
    }

    public void removeNotificationResponse(UUID serviceUUID, UUID characteristicUUID, BleResponse<byte[]> response) {
        List<BleResponse<byte[]>> responseList = mNotificationResponses.get(characteristicUUID);
        if (responseList != null) {
            // Removes one occurrence; an unknown UUID or response is ignored, and an emptied list
            // stays in the map.
            responseList.remove(response);
        }
    }

    public void writeCharacteristic(final UUID serviceUUID, UUID characteristicUUID, byte[] data, BleResponse<Void> response) {
        final BluetoothGattCharacteristic gattCharacteristic = getCharacteristic(serviceUUID, characteristicUUID, response);
        if (gattCharacteristic != null) {
            enqueueRequest(writeCharacteristic(gattCharacteristic, data)
                    .done(new SuccessCallback() {
                        @Override
                        public void onRequestCompleted(BluetoothDevice device) {
                            // Success hands null to the response, and failure reaches it through
                            // GeneralFailCallback with the library status.
                            response.onResponse(null);
                        }
                    }), response);
        }
    }

    /**
     * 基础 Ble 连接回调
     */
    public class BaseBleManagerCallbacks implements BleManagerCallbacks {

        @Override
        public void onDeviceConnecting(BluetoothDevice device) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            // Library connection events become MAC address callbacks on mDeviceStateCallback.
            mDeviceStateCallback.onDeviceConnected(device.getAddress());
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {

        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            mDeviceStateCallback.onDeviceDisconnected(device.getAddress());
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            // Link loss is reported the same way as a normal disconnect.
            mDeviceStateCallback.onDeviceDisconnected(device.getAddress());
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {

        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {

        }

        @Override
        public void onBondingRequired(BluetoothDevice device) {
            mDeviceStateCallback.onBondingRequired(device.getAddress());
        }

        @Override
        public void onBonded(BluetoothDevice device) {
            mDeviceStateCallback.onBonded(device.getAddress());
        }

        @Override
        public void onBondingFailed(BluetoothDevice device) {
            mDeviceStateCallback.onBondingFailed(device.getAddress());
        }

        @Override
        public void onError(BluetoothDevice device, String message, int errorCode) {

        }

        @Override
        public void onDeviceNotSupported(BluetoothDevice device) {

        }

        @Deprecated
        @Override
        public boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device) {
            // Battery level notifications are never enabled.
            return false;
        }

        @Deprecated
        @Override
        public void onBatteryValueReceived(BluetoothDevice bluetoothDevice, int value) {

        }
    }

    public class BaseBleManagerGattCallback extends BleManagerGattCallback {

        @Override
        public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            // Stores the gatt as a side effect and accepts any device; a subclass can narrow
            // acceptance after calling this.
            mDuplicatedBluetoothGatt = gatt;
            return true;
        }

        @Override
        public void onDeviceDisconnected() {
            // Clears the stored gatt and every receiver but keeps mNotificationResponses.
            mDuplicatedBluetoothGatt = null;
            mNotificationReceivers.clear();
        }

        @Override
        protected void onServicesInvalidated() {
        }
    }

    public static class GeneralFailCallback implements FailCallback {
        private BleResponse bleResponse;

        public GeneralFailCallback(BleResponse bleResponse) {
            this.bleResponse = bleResponse;
        }

        @Override
        public void onRequestFailed(BluetoothDevice device, int status) {
            // Passes the library's status code unchanged to the response.
            bleResponse.onFailed(status);
        }
    }

    public class NotificationReceiver implements DataReceivedCallback {

        private final BluetoothGattCharacteristic characteristic;

        public NotificationReceiver(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }

        @Override
        public void onDataReceived(BluetoothDevice device, Data data) {
            // The lookup is by UUID, so every response registered under that UUID receives the
            // value, whatever service it was added with.
            List<BleResponse<byte[]>> responseList = mNotificationResponses.get(characteristic.getUuid());
            if (responseList != null) {
                ArrayList<BleResponse<byte[]>> copy = new ArrayList<>(responseList);    //遍历副本，回调中修改列表不受影响
                for (BleResponse<byte[]> response : copy) {
                    response.onResponse(data.getValue());
                }
            }
        }
    }
}
