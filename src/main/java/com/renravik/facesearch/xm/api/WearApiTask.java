/*
 * Carries one request, either a WearPacket or raw bytes, with its type, timeout and callback, and
 * delivers at most one result to that callback. A result without a packet or data also tells the
 * owning WearApiCall to finish the task. Results that carry a payload leave that step to
 * dispatchMessage.
 */
package com.renravik.facesearch.xm.api;

import com.renravik.facesearch.xm.protobuf.nano.WearProtos;

public class WearApiTask {

    /**
     * Latches on the first result, so later timeouts, failures or replies are ignored.
     */
    private boolean mResulted;
    private volatile boolean mCanceled;
    private final WearApiCall mApiCall;
    private final int mType;
    private final WearProtos.WearPacket mPacket;
    private final byte[] mData;
    private final boolean mNeedResponse;
    private final WearApiCall.Callback mCallback;
    private final int mTimeout;

    public WearApiTask(WearApiCall apiCall, int type, WearProtos.WearPacket packet, byte[] data, boolean needResponse, WearApiCall.Callback callback, int timeout) {
        mApiCall = apiCall;
        mType = type;
        mPacket = packet;
        mData = data;
        mNeedResponse = needResponse;
        mCallback = callback;
        mTimeout = timeout;
        // Setting both payloads is rejected after the fields are assigned; leaving both null is
        // allowed.
        if (packet != null && data != null) {
            throw new IllegalArgumentException("either packet or data, only one is needed");
        }
    }

    private void onResult(int code, WearProtos.WearPacket packet, byte[] data) {
        if (!mResulted) {
            mResulted = true;
            if (mCallback != null) {
                mCallback.onCallback(new WearApiResult(code, packet, data));
            }
            // A code of -1 marks a timeout whose message has already fired, so finishNoResponse
            // skips removing it. A null array passed to onResult(byte[]) also ends up here.
            if (packet == null && data == null) {
                mApiCall.finishNoResponse(this, code == -1);
            }
        }
    }

    /**
     * Repeated cancels are ignored, and cancelling never calls the callback.
     */
    public synchronized void cancel() {
        if (!mCanceled) {
            mCanceled = true;
            mApiCall.cancel(this);
        }
    }

    public byte[] getData() {
        return mData;
    }

    public WearProtos.WearPacket getPacket() {
        return mPacket;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public int getType() {
        return mType;
    }

    public synchronized boolean isCanceled() {
        return mCanceled;
    }

    public boolean needResponse() {
        return mNeedResponse;
    }

    public void onResult(int code) {
        onResult(code, null, null);
    }

    public void onResult(int code, WearProtos.WearPacket packet) {
        onResult(code, packet, null);
    }

    public void onResult(byte[] data) {
        onResult(0, null, data);
    }
}
