/*
 * Provides static helpers over the default BluetoothAdapter for adapter power, bonding, connection
 * state and BLE support checks. Most helpers return a neutral value when the device has no
 * adapter: false, null, STATE_OFF, BOND_NONE or STATE_DISCONNECTED. parseDeviceName walks raw
 * advertisement records to find a local name, and removeBond reaches BluetoothDevice through
 * reflection. BluetoothManager relies on isBluetoothEnabled to decide whether a scan may start or
 * must be stopped through the scanner.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

public class BluetoothUtil {

    /**
     * 关闭蓝牙功能
     */
    public static boolean closeBluetooth() {
        // Returns the adapter's disable() result, or false when there is no adapter; the adapter
        // turns off asynchronously.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.disable();
        }
        return false;
    }

    /**
     * 执行蓝牙设备的配对
     */
    public static boolean createBond(String address) {
        BluetoothDevice device = getRemoteDevice(address);
        if (device != null) {
            return device.createBond();
        }
        return false;
    }

    /**
     * 获得蓝牙状态
     */
    public static int getBluetoothState() {
        // A missing adapter is reported as STATE_OFF, which makes isBluetoothEnabled false.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.getState();
        }
        return BluetoothAdapter.STATE_OFF;
    }

    public static Set<BluetoothDevice> getBondDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.getBondedDevices();
        }
        return null;
    }

    /**
     * 获取配对状态
     */
    public static int getBondState(BluetoothDevice device) {
        return device.getBondState();
    }

    /**
     * 获取指定设备的配对状态
     */
    public static int getBondState(String address) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address; the catch turns
        // that into BOND_NONE.
        try {
            BluetoothDevice device = getRemoteDevice(address);
            if (device != null) {
                return device.getBondState();
            }
            return BluetoothDevice.BOND_NONE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return BluetoothDevice.BOND_NONE;
    }

    /**
     * 获取当前连接状态
     */
    public static int getConnectStatus(Context context, String address) {
        android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        try {
            BluetoothDevice device = getRemoteDevice(address);
            if (device != null) {
                // Asks the system BluetoothManager for the GATT profile state only, so the result
                // does not cover other profiles.
                return bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
            }
            return BluetoothProfile.STATE_DISCONNECTED;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * 通过 mac 地址实例化蓝牙设备类
     */
    public static BluetoothDevice getRemoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.getRemoteDevice(mac);
        }
        return null;
    }

    /**
     * 判断系统是否支持低功耗蓝牙
     */
    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 蓝牙是否已开启
     */
    public static boolean isBluetoothEnabled() {
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * 当前系统是否连接到设备
     */
    public static boolean isDeviceConnected(Context context, String address) {
        return getConnectStatus(context, address) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 设备是否支持支持大的mtu
     */
    public static boolean isSupportLargeMtu(String deviceType) {
        // Returns false only when both the device type matches the literal and the lowercased
        // Build.DEVICE matches the other literal; every other combination, including a null
        // Build.DEVICE, returns true.
        String deviceName = Build.DEVICE;
        if (deviceName == null) {
            return true;
        }
        return !deviceType.equals("mijia.watch.band01")
                || !deviceName.toLowerCase().equals("hennessy");
    }

    /**
     * 开启蓝牙功能
     */
    public static boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.enable();
        }
        return false;
    }

    /**
     * 解析设备名字
     * <p>
     * 格式为 Length[Type][Value]
     * <p>
     * Length 为一个字节
     * 如果是设备名字的话 type 是 0x08 或者 0x09
     */
    public static String parseDeviceName(byte[] value) {
        if (value == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        // Each record needs a length byte, a type byte and data, so the loop stops once two or
        // fewer bytes remain.
        while (buffer.remaining() > 2) {
            // The length byte covers the type byte plus the data, which is why one is subtracted
            // after reading the type. A zero length marks the end of significant data.
            int length = buffer.get() & 0xFF;
            if (length == 0) {
                break;
            }
            byte type = buffer.get();
            length -= 1;
            // A record that claims more bytes than remain ends parsing, and the method returns
            // null.
            if (length > buffer.remaining()) {
                break;
            }
            switch (type) {
                case 0x08:
                case 0x09:
                    // For example, the bytes 05 09 41 42 43 44 give length 5, type 0x09 and a
                    // remaining length of 4, so "ABCD" is returned. The bytes are decoded with the
                    // platform default charset and trimmed.
                    byte[] nameBytes = new byte[length];
                    buffer.get(nameBytes, 0, length);
                    return new String(nameBytes).trim();
                case 0x15:
                    // Whole 16-byte entries are consumed here so that length holds only the
                    // leftover; records with 2-byte and 4-byte entries are handled the same way.
                    while (length >= 16) {
                        ByteBuffer serviceUuidBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
                        long msb = serviceUuidBuffer.getLong();
                        long lsb = serviceUuidBuffer.getLong();
                        length -= 16;
                    }
                    break;
                case 0x14:
                    while (length >= 2) {
                        ByteBuffer serviceUuidBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
                        short service = serviceUuidBuffer.getShort();
                        length -= 2;
                    }
                    break;
                case 0x01:
                    if (length >= 1) {
                        byte flags = buffer.get();
                        length -= 1;
                    }
                    break;
                case 0x04:
                case 0x05:
                    while (length >= 4) {
                        ByteBuffer serviceUuidBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
                        int service = serviceUuidBuffer.getInt();
                        length -= 4;
                    }
                    break;
                case (byte) 0xff:
                    if (length >= 2) {
                        short companyId = buffer.getShort();
                        length -= 2;
                    }
                    break;
            }
            // Any bytes not consumed by a case, including every byte of an unlisted type, are
            // skipped so the next record starts at its own length byte.
            if (length > 0) {
                buffer.position(buffer.position() + length);
            }
        }
        return null;
    }

    public static boolean removeBond(String address) {
        BluetoothDevice device = getRemoteDevice(address);
        if (device != null) {
            try {
                // removeBond is looked up by reflection. Any lookup or invocation failure is
                // printed and results in false.
                Method removeBond = device.getClass().getMethod("removeBond");
                return (boolean) removeBond.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

}
