/*
 * Cancelable authentication step whose progress and outcome go to the AuthenticateCallback passed
 * to authenticate.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.auth;

import com.renravik.facesearch.xm.miot.core.bluetooth.ble.Cancelable;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.callback.AuthenticateCallback;

public interface Authenticator extends Cancelable {
    void authenticate(AuthenticateCallback callback);
}
