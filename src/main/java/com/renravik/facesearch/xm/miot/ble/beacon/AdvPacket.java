package com.renravik.facesearch.xm.miot.ble.beacon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parsed advertisement packet of a BleDevice. Nothing in the app fills one in, so it carries no
 * fields; it only has to travel through BleDevice's parcel.
 */
public class AdvPacket implements Parcelable {

    public AdvPacket() {
    }

    protected AdvPacket(Parcel in) {
    }

    public static final Creator<AdvPacket> CREATOR = new Creator<AdvPacket>() {
        @Override
        public AdvPacket createFromParcel(Parcel in) {
            return new AdvPacket(in);
        }

        @Override
        public AdvPacket[] newArray(int size) {
            return new AdvPacket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
