/*
 * Callback pair that delivers either a typed result or an integer error code.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.response;

public interface BleResponse<T> {
    void onResponse(T result);
    void onFailed(int errorCode);
}
