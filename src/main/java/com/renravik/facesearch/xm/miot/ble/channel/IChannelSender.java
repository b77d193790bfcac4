package com.renravik.facesearch.xm.miot.ble.channel;

/**
 * Sends typed messages, cut to fit the MTU set last.
 */
public interface IChannelSender {
    void send(byte[] data, int type, ChannelCallback callback);

    void setMtu(int mtu);
}
