package com.renravik.facesearch.xm.miot.ble.channel;

/**
 * Gets each message a channel has rebuilt from its notifications, with the message type the
 * sender gave it.
 */
public interface IChannelReceiver {
    void onReceive(byte[] data, int type);
}
