/*
 * Contract for an operation that can be stopped and later queried.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble;

public interface Cancelable {
    void cancel();

    boolean isCanceled();
}
