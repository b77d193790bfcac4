package com.renravik.facesearch.xm.miot.ble.channel;

/**
 * Result of a channel send: 0 when every frame was written, otherwise the failure code.
 */
public interface ChannelCallback {
    void onCallback(int code);
}
