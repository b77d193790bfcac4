/*
 * Holds one scanned Bluetooth LE device with its product id, model, parsed advertisement packet,
 * name and signal strength, and implements Parcelable so it can be passed between Android
 * components. Its identity is the MAC address of the device inside the scan result. equals and
 * hashCode both use that address, so a set or map keeps one entry per device. The Parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.renravik.facesearch.xm.miot.ble.beacon.AdvPacket;
import com.renravik.facesearch.xm.miot.ble.beacon.Beacon;
import com.renravik.facesearch.xm.miot.ble.beacon.BeaconItem;
import com.renravik.facesearch.xm.util.ByteUtil;

import java.util.Iterator;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class BleDevice implements Parcelable {
    /**
     * The BluetoothDevice, and so the address, comes from here. getAddress, equals and hashCode
     * all dereference it, so it must be set before any of them is called.
     */
    public ScanResult scanResult;
    public int productId;
    public String model;
    public AdvPacket packet;
    public String bleName;
    /**
     * Stays 0 until a caller assigns a reading.
     */
    public int rssi = 0;

    public BleDevice() {
        super();
    }

    /**
     * Reads scanResult, productId, model, packet, bleName and rssi, the exact order writeToParcel
     * writes them. Changing one side without the other misreads every later field.
     */
    public BleDevice(Parcel in) {
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        productId = in.readInt();
        model = in.readString();
        packet = in.readParcelable(AdvPacket.class.getClassLoader());
        bleName = in.readString();
        rssi = in.readInt();
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares by address only, so two scans of the same device with different rssi, name or
        // packet are equal. This keeps equals consistent with hashCode.
        return this == obj || obj instanceof BleDevice && this.getAddress().equals(((BleDevice) obj).getAddress());
    }

    public String getAddress() {
        return getBluetoothDevice().getAddress();
    }

    /**
     * Walks the items in order and decodes the bytes of the first matching item with the platform
     * default charset. Returns an empty string when no item matches or its bytes are empty.
     */
    public String getBeaconName(Beacon beacon) {
        Iterator<BeaconItem> iterator = beacon.mItems.iterator();

        // Only the first item of type 9 (complete local name) is considered
        BeaconItem beaconItem;
        do {
            if (!iterator.hasNext()) {
                return "";
            }

            beaconItem = iterator.next();
        } while (beaconItem.type != 9);

        byte[] bytes = beaconItem.bytes;
        return !ByteUtil.isEmpty(bytes) ? new String(bytes) : "";
    }

    public BluetoothDevice getBluetoothDevice() {
        return this.scanResult.getDevice();
    }

public String getName() {
    return this.bleName;
}
    public int getRssi() {
        return this.rssi;
    }


    @Override
    public int hashCode() {
        return this.getAddress().hashCode();
    }

@Override
public void writeToParcel(Parcel out, int flags) {
    // The write order here must match the reads in the Parcel constructor.
    out.writeParcelable(scanResult, flags);
    out.writeInt(productId);
    out.writeString(model);
    out.writeParcelable(packet, flags);
    out.writeString(bleName);
    out.writeInt(rssi);
}

}
