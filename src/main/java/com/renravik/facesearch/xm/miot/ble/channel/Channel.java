package com.renravik.facesearch.xm.miot.ble.channel;

import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;
import com.renravik.facesearch.xm.util.ByteUtil;
import com.renravik.facesearch.xm.util.CRCUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.ble.write.WriteRunnable;

/**
 * Carries typed messages over one characteristic. A message is cut into frames that fit one write
 * (MTU - 3 bytes):
 * <pre>
 * frame 0: [u16 LE frame index 0][u8 message type][u16 LE message length][data]
 * frame n: [u16 LE frame index n][data]
 * </pre>
 * With useCrc32Verify() the message ends with its CRC32 (counted in the length), and a received
 * message whose CRC does not match is dropped. Frames go out one at a time, each after the
 * previous write succeeded; messages queue behind the one being sent. Notifications are joined
 * back into messages by the same layout; a frame out of order drops the message it belongs to.
 */
public abstract class Channel implements IChannelSender {
    private static final int ATT_HEADER_LENGTH = 3;
    private static final int FIRST_FRAME_HEADER_LENGTH = 5;
    private static final int FRAME_HEADER_LENGTH = 2;

    private int mMtu = BluetoothConstants.DEFAULT_MTU;
    private final LinkedList<PendingSend> mPendingSends = new LinkedList<>();
    private PendingSend mCurrentSend;
    /**
     * Raised by reset, so that write results of an earlier generation are dropped.
     */
    private int mGeneration;

    private ByteArrayOutputStream mReceived;
    private int mReceivedType;
    private int mReceivedLength;
    private int mNextFrameIndex;

    public abstract void onReceive(byte[] data, int type);

    public abstract void write(byte[] data, ChannelCallback callback, boolean writeNoResponse);

    public abstract boolean useCrc32Verify();

    /**
     * One notification (or written value, on the watch side) of this channel.
     */
    public void onRead(byte[] value) {
        byte[] message;
        int type;
        synchronized (this) {
            if (value == null || value.length < FRAME_HEADER_LENGTH) {
                return;
            }
            int index = ByteUtil.toInt(ByteUtil.get(value, 0, 2), false);
            if (index == 0 && value.length >= FIRST_FRAME_HEADER_LENGTH) {
                mReceivedType = value[2] & 0xFF;
                mReceivedLength = ByteUtil.toInt(ByteUtil.get(value, 3, 2), false);
                mReceived = new ByteArrayOutputStream(mReceivedLength);
                mReceived.write(value, FIRST_FRAME_HEADER_LENGTH, value.length - FIRST_FRAME_HEADER_LENGTH);
            } else if (index != 0 && mReceived != null && index == mNextFrameIndex) {
                mReceived.write(value, FRAME_HEADER_LENGTH, value.length - FRAME_HEADER_LENGTH);
            } else {
                mReceived = null;
                return;
            }
            mNextFrameIndex = index + 1;
            if (mReceived.size() < mReceivedLength) {
                return;
            }
            message = mReceived.toByteArray();
            type = mReceivedType;
            boolean complete = message.length == mReceivedLength;
            mReceived = null;
            if (!complete) {
                return;
            }
        }
        if (useCrc32Verify()) {
            if (message.length < 4) {
                return;
            }
            byte[] data = ByteUtil.get(message, 0, message.length - 4);
            if (!ByteUtil.equals(CRCUtil.CRC32(data), ByteUtil.get(message, message.length - 4))) {
                return;
            }
            message = data;
        }
        onReceive(message, type);
    }

    @Override
    public void send(byte[] data, int type, ChannelCallback callback) {
        synchronized (this) {
            mPendingSends.add(new PendingSend(buildFrames(data, type), callback));
            if (mCurrentSend != null) {
                return;
            }
            mCurrentSend = mPendingSends.poll();
        }
        writeNextFrame();
    }

    @Override
    public synchronized void setMtu(int mtu) {
        mMtu = mtu;
    }

    /**
     * Drops the messages waiting to be sent, the one being sent (its callback is not called) and
     * a partly received message.
     */
    public synchronized void reset() {
        mGeneration++;
        mPendingSends.clear();
        mCurrentSend = null;
        mReceived = null;
    }

    private synchronized List<byte[]> buildFrames(byte[] data, int type) {
        if (useCrc32Verify()) {
            byte[] crc = CRCUtil.CRC32(data);
            byte[] withCrc = new byte[data.length + crc.length];
            System.arraycopy(data, 0, withCrc, 0, data.length);
            System.arraycopy(crc, 0, withCrc, data.length, crc.length);
            data = withCrc;
        }
        int frameLength = mMtu - ATT_HEADER_LENGTH;
        List<byte[]> frames = new ArrayList<>();
        int offset = 0;
        int index = 0;
        do {
            int header = index == 0 ? FIRST_FRAME_HEADER_LENGTH : FRAME_HEADER_LENGTH;
            int length = Math.min(frameLength - header, data.length - offset);
            byte[] frame = new byte[header + length];
            System.arraycopy(ByteUtil.fromInt(index, false, 2), 0, frame, 0, 2);
            if (index == 0) {
                frame[2] = (byte) type;
                System.arraycopy(ByteUtil.fromInt(data.length, false, 2), 0, frame, 3, 2);
            }
            System.arraycopy(data, offset, frame, header, length);
            frames.add(frame);
            offset += length;
            index++;
        } while (offset < data.length);
        return frames;
    }

    private void writeNextFrame() {
        final PendingSend send;
        byte[] frame;
        synchronized (this) {
            send = mCurrentSend;
            if (send == null) {
                return;
            }
            frame = send.frames.get(send.nextFrame);
        }
        new WriteRunnable(this, frame, new ChannelCallback() {
            @Override
            public void onCallback(int code) {
                onFrameWritten(send, code);
            }
        }, false).run();
    }

    private void onFrameWritten(PendingSend send, int code) {
        boolean finished;
        synchronized (this) {
            if (send != mCurrentSend) {
                return;
            }
            if (code == 0) {
                send.nextFrame++;
            }
            finished = code != 0 || send.nextFrame == send.frames.size();
            if (finished) {
                mCurrentSend = mPendingSends.poll();
            }
        }
        if (finished && send.callback != null) {
            send.callback.onCallback(code);
        }
        writeNextFrame();
    }

    /**
     * Passes a frame's write result on, unless the channel was reset after the write started.
     */
    public class WriteCallback implements ChannelCallback {
        private final ChannelCallback mCallback;
        private final int mGeneration;

        public WriteCallback(ChannelCallback callback) {
            mCallback = callback;
            synchronized (Channel.this) {
                mGeneration = Channel.this.mGeneration;
            }
        }

        @Override
        public void onCallback(int code) {
            synchronized (Channel.this) {
                if (mGeneration != Channel.this.mGeneration) {
                    return;
                }
            }
            if (mCallback != null) {
                mCallback.onCallback(code);
            }
        }
    }

    private static class PendingSend {
        final List<byte[]> frames;
        final ChannelCallback callback;
        int nextFrame;

        PendingSend(List<byte[]> frames, ChannelCallback callback) {
            this.frames = frames;
            this.callback = callback;
        }
    }
}
