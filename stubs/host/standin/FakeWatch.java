/*
 * Builds the watch's GATT services when the app connects and swaps the app's callback for a Relay,
 * so that each written value reaches onWrite before the app hears of the write. onWrite routes
 * values by characteristic: writes to STANDARD_AUTH and mass feed the two WatchChannels, whose
 * onReceive hands whole frames to onLoginMessage or onSegment, while the login-start code on AUTH
 * clears the login state. Login needs the app's type-11 random before its type-10 confirm; a
 * confirm that comes first is ignored because appRandom is still null. The watch's replies leave
 * through WatchChannel.write and notifyApp, which posts them to the main looper and drops them if
 * the watch has left range or a newer connection has replaced gatt by then. Mass segments must
 * arrive in order from index 1; a gap records massError and drops the buffer until a new index 1
 * arrives.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.renravik.facesearch.activity.PushWatchFaceActivity;
import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;
import com.renravik.facesearch.xm.miot.ble.channel.Channel;
import com.renravik.facesearch.xm.miot.ble.channel.ChannelCallback;
import com.renravik.facesearch.xm.miot.ble.security.BLECipher;
import com.renravik.facesearch.xm.miot.ble.security.SecurityUtil;
import com.renravik.facesearch.xm.miot.core.config.model.ProductModel;
import com.renravik.facesearch.xm.util.ByteUtil;
import com.renravik.facesearch.xm.util.CRCUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for the "Mi Color" watch: a Bluetooth LE device built on Robolectric's Bluetooth
 * shadows (ShadowBluetoothAdapter, ShadowBluetoothDevice, ShadowBluetoothGatt). It advertises its
 * name, can be bonded, and on connection offers the Mi service (AUTH and STANDARD_AUTH) and the
 * private service that the app's product data (assets/product_model.json) names for it. It
 * answers the standard login with its token (the push screen's default token unless told
 * otherwise) and the fixed codes of the BLECipher stand-in, refusing a wrong app confirm. It
 * joins the mass data segments written to it, checks their CRC32, the header (type byte, MD5,
 * length) and keeps the file bytes in {@link #receivedFile}. A watch that is not in range lets a
 * connection attempt fail after 30 s with status 133, as the phone's Bluetooth stack does.
 * Written values are seen through a callback relay set on the connection's ShadowBluetoothGatt;
 * notifications go to the app's callback.
 */
public class FakeWatch {
    public static final String NAME = "Mi Color 2";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GATT_ERROR = 133;

    public final String mac;
    public final BluetoothDevice device;
    private final byte[] token;
    private final ProductModel.PrivateUUID privateUuid;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean inRange = true;
    private int massWritesBeforeLeaving = -1;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private WatchChannel standardAuthChannel;
    private WatchChannel massChannel;

    private byte[] appRandom;
    private byte[] deviceRandom;
    private byte[] sessionKey;
    private ByteArrayOutputStream massPayload;
    private int nextSegment;

    /** True once the app's confirm matched. */
    public boolean loggedIn;
    /** The file of the last complete mass transfer, and its type (1 face, 2 OTA). */
    public byte[] receivedFile;
    public int receivedType = -1;
    /** What was wrong with the last mass transfer, or null. */
    public String massError;

    public FakeWatch(String mac) {
        this(mac, NAME, hex(PushWatchFaceActivity.DEFAULT_WATCH_TOKEN));
    }

    public FakeWatch(String mac, String name, byte[] token) {
        this.mac = mac;
        this.token = token;
        this.privateUuid = readPrivateUuid(name);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewConnection);
    }

    /** Pairs the watch with the phone. */
    public FakeWatch bond() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return this;
    }

    /** Sends one advertisement: to scans running now and to those started later. */
    public FakeWatch advertise() {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[3 + 2 + name.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        ScanResult result = new ScanResult(device, 0x11, 1, 0, 0xFF, 127, -50, 0,
                ScanRecord.parseFromBytes(record), SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    /** Whether the watch answers connection attempts. */
    public FakeWatch setInRange(boolean inRange) {
        this.inRange = inRange;
        return this;
    }

    /** The watch goes out of range after this many writes to its mass characteristic. */
    public FakeWatch leaveAfterMassWrites(int writes) {
        massWritesBeforeLeaving = writes;
        return this;
    }

    private void onNewConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattCallback callback = shadowGatt.getGattCallback();
        if (!inRange) {
            handler.postDelayed(() -> callback.onConnectionStateChange(newGatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED), 30000);
            return;
        }
        gatt = newGatt;
        appCallback = callback;
        shadowGatt.setGattCallback(new Relay());
        characteristics.clear();
        BluetoothGattService miService = new BluetoothGattService(BluetoothConstants.MISERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        addCharacteristic(miService, BluetoothConstants.CHARACTERISTIC_AUTH);
        addCharacteristic(miService, BluetoothConstants.CHARACTERISTIC_STANDARD_AUTH);
        shadowGatt.addDiscoverableService(miService);
        BluetoothGattService privateService = new BluetoothGattService(UUID.fromString(privateUuid.service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String uuid : new String[]{privateUuid.protoTX, privateUuid.protoRX, privateUuid.mass, privateUuid.otaTX, privateUuid.otaRX}) {
            if (uuid != null) {
                addCharacteristic(privateService, UUID.fromString(uuid));
            }
        }
        shadowGatt.addDiscoverableService(privateService);
        for (BluetoothGattCharacteristic characteristic : characteristics.values()) {
            shadowGatt.allowCharacteristicNotification(characteristic);
        }
        standardAuthChannel = new WatchChannel(BluetoothConstants.CHARACTERISTIC_STANDARD_AUTH);
        massChannel = new WatchChannel(UUID.fromString(privateUuid.mass));
        handler.post(() -> shadowGatt.notifyConnection(mac));
    }

    private void addCharacteristic(BluetoothGattService service, UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        characteristics.put(uuid, characteristic);
    }

    /** A value the app wrote. */
    private void onWrite(UUID uuid, byte[] value) {
        if (!inRange || value == null) {
            return;
        }
        if (uuid.equals(BluetoothConstants.CHARACTERISTIC_AUTH)) {
            if (ByteUtil.equals(value, ByteUtil.fromInt(BLECipher.nativeStandardLoginStart()))) {
                loggedIn = false;
                appRandom = null;
            }
        } else if (uuid.equals(BluetoothConstants.CHARACTERISTIC_STANDARD_AUTH)) {
            standardAuthChannel.onRead(value);
        } else if (uuid.toString().equals(privateUuid.mass)) {
            massChannel.onRead(value);
            if (massWritesBeforeLeaving > 0 && --massWritesBeforeLeaving == 0) {
                handler.post(this::leave);
            }
        }
    }

    private void leave() {
        inRange = false;
        shadowOf(gatt).notifyDisconnection(mac);
    }

    private void onLoginMessage(byte[] data, int type) {
        if (type == 11) {
            appRandom = data;
            deviceRandom = new byte[16];
            new SecureRandom().nextBytes(deviceRandom);
            sessionKey = SecurityUtil.deriveSessionKey(token, concat(appRandom, deviceRandom));
            byte[] deviceConfirm = SecurityUtil.sha256HMAC(ByteUtil.get(sessionKey, 0, 16), concat(deviceRandom, appRandom));
            standardAuthChannel.send(deviceRandom, 13, null);
            standardAuthChannel.send(deviceConfirm, 12, null);
        } else if (type == 10 && appRandom != null) {
            byte[] expected = SecurityUtil.sha256HMAC(ByteUtil.get(sessionKey, 16, 16), concat(appRandom, deviceRandom));
            loggedIn = ByteUtil.equals(expected, data);
            int code = loggedIn ? BLECipher.nativeStandardLoginSuccess() : BLECipher.nativeStandardLoginFail();
            notifyApp(BluetoothConstants.CHARACTERISTIC_AUTH, ByteUtil.fromInt(code));
        }
    }

    /** One mass data segment: [u16 total][u16 index from 1][data]. */
    private void onSegment(byte[] segment) {
        int total = ByteUtil.toInt(ByteUtil.get(segment, 0, 2), false);
        int index = ByteUtil.toInt(ByteUtil.get(segment, 2, 2), false);
        if (index == 1) {
            massPayload = new ByteArrayOutputStream();
            nextSegment = 1;
            massError = null;
        }
        if (massPayload == null || index != nextSegment) {
            massError = "segment " + index + " where " + nextSegment + " was due";
            massPayload = null;
            return;
        }
        massPayload.write(segment, 4, segment.length - 4);
        nextSegment++;
        if (index == total) {
            checkPayload(massPayload.toByteArray());
            massPayload = null;
        }
    }

    /** [0 version][type << 4 | channel][MD5 x16][u32 LE length][file][CRC32 of the rest]. */
    private void checkPayload(byte[] payload) {
        byte[] data = ByteUtil.get(payload, 0, payload.length - 4);
        if (!ByteUtil.equals(CRCUtil.CRC32(data), ByteUtil.get(payload, payload.length - 4))) {
            massError = "CRC32 mismatch";
            return;
        }
        byte[] file = ByteUtil.get(data, 22);
        int length = ByteUtil.toInt(ByteUtil.get(data, 18, 4), false);
        if (data[0] != 0 || length != file.length || !ByteUtil.equals(md5(file), ByteUtil.get(data, 2, 16))) {
            massError = "bad header";
            return;
        }
        receivedType = (data[1] & 0xFF) >> 4;
        receivedFile = file;
    }

    private void notifyApp(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = characteristics.get(uuid);
        BluetoothGatt connection = gatt;
        handler.post(() -> {
            if (inRange && connection == gatt) {
                appCallback.onCharacteristicChanged(connection, characteristic, value);
            }
        });
    }

    private ProductModel.PrivateUUID readPrivateUuid(String name) {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("product_model.json"), StandardCharsets.UTF_8)) {
            ProductModel model = new Gson().fromJson(reader, ProductModel.class);
            for (ProductModel.Product product : model.result.list) {
                if (name.startsWith(product.bltNamePrefix)) {
                    return product.privateUUID;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no product for " + name);
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }

    public static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The watch's end of a channel: frames it sends become notifications. */
    private class WatchChannel extends Channel {
        private final UUID uuid;

        WatchChannel(UUID uuid) {
            this.uuid = uuid;
        }

        @Override
        public void onReceive(byte[] data, int type) {
            if (uuid.equals(BluetoothConstants.CHARACTERISTIC_STANDARD_AUTH)) {
                onLoginMessage(data, type);
            } else {
                onSegment(data);
            }
        }

        @Override
        public void write(byte[] data, ChannelCallback callback, boolean writeNoResponse) {
            notifyApp(uuid, data);
            callback.onCallback(0);
        }

        @Override
        public boolean useCrc32Verify() {
            return false;
        }
    }

    /** Passes every GATT event to the app's callback, looking at written values on the way. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            appCallback.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            appCallback.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            onWrite(characteristic.getUuid(), value == null ? null : value.clone());
            appCallback.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            appCallback.onCharacteristicChanged(g, characteristic, value);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status, byte[] value) {
            appCallback.onDescriptorRead(g, descriptor, status, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            appCallback.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            appCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            appCallback.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            appCallback.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            appCallback.onPhyRead(g, txPhy, rxPhy, status);
        }
    }
}
