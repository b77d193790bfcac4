/*
 * Defers a channel write so it can run later on another thread or queue; run passes the stored
 * bytes and ack flag to Channel.write, wrapping the caller's callback in a channel-bound
 * WriteCallback.
 */
package app.ble.write;

import com.renravik.facesearch.xm.miot.ble.channel.Channel;
import com.renravik.facesearch.xm.miot.ble.channel.ChannelCallback;

public final class WriteRunnable implements Runnable {
    public final Channel channel;
    public final byte[] data;
    public final ChannelCallback callback;
    public final boolean withAck;

    public WriteRunnable(Channel channel, byte[] data, ChannelCallback callback, boolean withAck) {
        this.channel = channel;
        this.data = data;
        this.callback = callback;
        this.withAck = withAck;
    }

    @Override
    public final void run() {
        channel.write(data, channel.new WriteCallback(callback), withAck);
    }
}
