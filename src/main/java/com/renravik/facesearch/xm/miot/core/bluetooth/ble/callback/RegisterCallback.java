/*
 * Adds bind success and bind failure reports to the connect and verify callbacks it inherits.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.callback;

public interface RegisterCallback extends AuthenticateCallback {
    void onBindSuccess();
    void onBindFailure(int errorCode);
}
