/*
 * Pairs two HalfDuplexChannel instances on one device and service: one characteristic for sending
 * and one for receiving. Outgoing data and the MTU go only to the send half, and only the receive
 * half forwards incoming data to the given IChannelReceiver. Lifecycle calls are fanned out to
 * both halves, send half first: enabling notifications, registering the callback and response,
 * unregistering, and reset.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.channel;

import com.renravik.facesearch.xm.miot.ble.channel.ChannelCallback;
import com.renravik.facesearch.xm.miot.ble.channel.IChannelReceiver;
import com.renravik.facesearch.xm.miot.ble.channel.IChannelSender;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.response.BleResponse;

import java.util.UUID;

public class FullDuplexChannel implements IChannelSender {
    private final HalfDuplexChannel mTXChannel;
    private final HalfDuplexChannel mRXChannel;

    public FullDuplexChannel(String mac, boolean crcVerifyRequired, UUID serviceUUID, UUID txUUID, UUID rxUUID,
                             IChannelReceiver channelReceiver) {
        // The send half gets a null receiver, so its onReceive drops anything that arrives on
        // txUUID instead of passing it to channelReceiver.
        mTXChannel = new HalfDuplexChannel(mac, crcVerifyRequired, serviceUUID, txUUID, null);
        mRXChannel = new HalfDuplexChannel(mac, crcVerifyRequired, serviceUUID, rxUUID, channelReceiver);
    }

    public void enableNotification() {
        // Both enable results are ignored, so a failure on either characteristic never reaches the
        // caller.
        mTXChannel.enableNotification(new BleResponse<Void>() {
            @Override
            public void onResponse(Void resp) {
            }

            @Override
            public void onFailed(int code) {
            }
        });
        mRXChannel.enableNotification(new BleResponse<Void>() {
            @Override
            public void onResponse(Void resp) {
            }

            @Override
            public void onFailed(int code) {
            }
        });
    }

    public void registerNotificationCallback() {
        mTXChannel.registerNotificationCallback();
        mRXChannel.registerNotificationCallback();
    }

    /**
     * Each half keeps at most one notification response, so calling this again adds nothing new.
     */
    public void registerNotificationResponse() {
        mTXChannel.registerNotificationResponse();
        mRXChannel.registerNotificationResponse();
    }

    public void unregisterNotificationResponse() {
        mTXChannel.unregisterNotificationResponse();
        mRXChannel.unregisterNotificationResponse();
    }

    public void reset() {
        mTXChannel.reset();
        mRXChannel.reset();
    }

    @Override
    public void send(byte[] data, int type, ChannelCallback callback) {
        mTXChannel.send(data, type, callback);
    }

    @Override
    public void setMtu(int mtu) {
        // Only the send half is given the MTU; the receive half is left unchanged.
        mTXChannel.setMtu(mtu);
    }
}
