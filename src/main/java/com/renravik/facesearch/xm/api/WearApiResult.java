/*
 * Outcome handed to a task's callback. Code 0 is success and 1 is not supported; the other values
 * are the negative codes set by WearApiCall, BleApiCall or a device error code.
 */
package com.renravik.facesearch.xm.api;

import com.renravik.facesearch.xm.protobuf.nano.WearProtos;

public class WearApiResult {

    private final int mCode;
    private final WearProtos.WearPacket mPacket;
    private final byte[] mData;

    public WearApiResult(int code) {
        this(code, null, null);
    }

    /**
     * At most one of packet and data is set by WearApiTask; both are null for failures, timeouts
     * and no-reply sends.
     */
    public WearApiResult(int code, WearProtos.WearPacket packet, byte[] data) {
        mCode = code;
        mPacket = packet;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public byte[] getData() {
        return mData;
    }

    public WearProtos.WearPacket getPacket() {
        return mPacket;
    }

    public boolean isNotSupport() {
        return mCode == 1;
    }

    public boolean isSuccess() {
        return mCode == 0;
    }
}
