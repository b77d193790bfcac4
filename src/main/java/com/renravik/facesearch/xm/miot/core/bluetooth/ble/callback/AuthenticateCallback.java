/*
 * Callback for a connect-then-verify flow, where a successful verify delivers a session key as
 * bytes.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.callback;

public interface AuthenticateCallback {
    void onConnectSuccess();
    void onConnectFailure(int code);
    void onVerifySuccess(byte[] sessionKey);
    void onVerifyFailure(int error);
}
