/*
 * Sends queued wear tasks over Bluetooth LE channels one at a time and routes incoming channel
 * data into the dispatch in WearApiCall. The constructor builds up to five channels from the
 * product's UUID strings. Each inbound channel tags its data with a type number, and each outgoing
 * task picks its channel by that same number. One pending task, guarded by mPendingLock, is in
 * flight at a time. enqueue sends it when nothing is pending, and cancel and both finish paths
 * advance to the next queued task. Connection events register notifications, refresh the MTU and
 * reset the channels.
 */
package com.renravik.facesearch.xm.api;

import android.text.TextUtils;

import com.renravik.facesearch.xm.miot.ble.channel.ChannelCallback;
import com.renravik.facesearch.xm.miot.ble.channel.IChannelReceiver;
import com.renravik.facesearch.xm.miot.ble.channel.IChannelSender;
import com.renravik.facesearch.xm.miot.core.bluetooth.BluetoothManager;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.channel.FullDuplexChannel;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.channel.HalfDuplexChannel;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.response.BleResponse;
import com.renravik.facesearch.xm.miot.core.config.model.ProductModel;
import com.renravik.facesearch.xm.protobuf.nano.WearProtos;

import java.util.List;
import java.util.UUID;

public class BleApiCall extends WearApiCall {

    /**
     * A channel stays null when its UUID strings are missing, so every use below checks for null
     * first.
     */
    private FullDuplexChannel mProtoChannel;
    private HalfDuplexChannel mFitnessChannel;
    private HalfDuplexChannel mVoiceChannel;
    private HalfDuplexChannel mMassDataChannel;
    private FullDuplexChannel mOtaChannel;
    /**
     * Set on the first connection so reconnects do not register notifications again; only
     * onDestroy clears it.
     */
    private boolean mNotificationRegistered = false;
    /**
     * The task whose send is in flight or awaiting its reply; null means the queue is idle and the
     * next enqueue sends at once. cancel and both finish methods compare it by identity to decide
     * whether to advance.
     */
    private volatile WearApiTask mPendingApiTask;
    private final Object mPendingLock = new Object();

    public BleApiCall(String did, String mac, ProductModel.PrivateUUID uuid) {
        super(did, mac);
        // Without a service UUID no channel is built and the MTU is not read, so every task fails
        // with -2 when run.
        if (uuid != null && !TextUtils.isEmpty(uuid.service)) {
            // UUID.fromString throws IllegalArgumentException on a malformed string, which aborts
            // construction.
            UUID service = UUID.fromString(uuid.service);
            if (!TextUtils.isEmpty(uuid.protoTX) && !TextUtils
                    .isEmpty(uuid.protoRX)) {
                // Protocol-buffer traffic needs both TX and RX characteristics. Its data is
                // dispatched as type 0, which dispatchMessage parses as a WearPacket and matches
                // to tasks by packet type and id.
                mProtoChannel = new FullDuplexChannel(mac, false, service,
                        UUID.fromString(uuid.protoTX), UUID.fromString
                                (uuid.protoRX), new IChannelReceiver() {
                    @Override
                    public void onReceive(byte[] data, int type) {
                        dispatchMessage(0, data);
                    }
                });
            }
            if (!TextUtils.isEmpty(uuid.fitness)) {
                // Fitness data is dispatched as type 1, which dispatchMessage drops on entry, and
                // no task type maps to this channel for sending.
                mFitnessChannel = new HalfDuplexChannel(mac, false, service,
                        UUID.fromString(uuid.fitness), new
                        IChannelReceiver() {
                    @Override
                    public void onReceive(byte[] data, int type) {
                        dispatchMessage(1, data);
                    }
                });
            }
            if (!TextUtils.isEmpty(uuid.voice)) {
                // Voice data is dispatched as type 2 to queued type 2 tasks; getChannelSend has no
                // sender for type 2, so this channel is receive-only here.
                mVoiceChannel = new HalfDuplexChannel(mac, false, service,
                        UUID.fromString(uuid.voice), new IChannelReceiver() {
                    @Override
                    public void onReceive(byte[] data, int type) {
                        dispatchMessage(2, data);
                    }
                });
            }
            if (!TextUtils.isEmpty(uuid.mass)) {
                // The mass data channel has no receiver, so it only carries outgoing type 3 tasks
                // and this class never dispatches type 3.
                mMassDataChannel = new HalfDuplexChannel(mac, false,
                        service, UUID.fromString(uuid.mass), null);
            }
            if (!TextUtils.isEmpty(uuid.otaTX) && !TextUtils
                    .isEmpty(uuid.otaRX)) {
                // OTA traffic needs both characteristics, like the proto channel, and is sent and
                // received as type 4.
                mOtaChannel = new FullDuplexChannel(mac, false, service,
                        UUID.fromString(uuid.otaTX), UUID.fromString(uuid
                        .otaRX), new IChannelReceiver() {
                    @Override
                    public void onReceive(byte[] data, int type) {
                        dispatchMessage(4, data);
                    }
                });
            }
            // Reads the MTU that BluetoothManager reports for this MAC and applies it to the
            // sending channels; onConnected refreshes it later.
            updateMtu();
        }
    }

    private void findPhone(int mode) {
    }

    /**
     * Maps a task type to its outgoing channel: 0 is proto, 3 is mass data and 4 is OTA. Any other
     * type, or a channel that was not built, yields null, and run then fails the task with -2.
     */
    private IChannelSender getChannelSend(WearApiTask task) {
        switch (task.getType()) {
            case 0:
                return mProtoChannel;
            case 3:
                return mMassDataChannel;
            case 4:
                return mOtaChannel;
            default:
                return null;
        }
    }

    /**
     * Every built channel registers for notification responses. The mass data and OTA channels
     * also register a notification callback and turn notifications on; the result of the mass data
     * call is ignored.
     */
    private void registerNotificationResponse() {
        if (mProtoChannel != null) {
            mProtoChannel.registerNotificationResponse();
        }
        if (mFitnessChannel != null) {
            mFitnessChannel.registerNotificationResponse();
        }
        if (mVoiceChannel != null) {
            mVoiceChannel.registerNotificationResponse();
        }
        if (mMassDataChannel != null) {
            mMassDataChannel.registerNotificationResponse();
            mMassDataChannel.registerNotificationCallback();
            mMassDataChannel.enableNotification(new BleResponse<Void>() {
                @Override
                public void onResponse(Void response) {
                }

                @Override
                public void onFailed(int errCode) {

                }
            });
        }
        if (mOtaChannel != null) {
            mOtaChannel.registerNotificationResponse();
            mOtaChannel.registerNotificationCallback();
            mOtaChannel.enableNotification();
        }
    }

    /**
     * Used by onDisConnected and onDestroy after the pending slot is cleared.
     */
    private void resetChannels() {
        if (mProtoChannel != null) {
            mProtoChannel.reset();
        }
        if (mFitnessChannel != null) {
            mFitnessChannel.reset();
        }
        if (mVoiceChannel != null) {
            mVoiceChannel.reset();
        }
        if (mMassDataChannel != null) {
            mMassDataChannel.reset();
        }
        if (mOtaChannel != null) {
            mOtaChannel.reset();
        }
    }

    /**
     * nextApiTask peeks the head without removing it. Every caller lets the base class remove the
     * finished task first, so the head is the oldest task still queued. An empty queue clears the
     * pending slot so the next enqueue sends at once.
     */
    private void runNext() {
        WearApiTask task = nextApiTask();
        if (task != null) {
            run(task);
        } else {
            mPendingApiTask = null;
        }
    }

    private void unregisterNotificationResponse() {
        if (mProtoChannel != null) {
            mProtoChannel.unregisterNotificationResponse();
        }
        if (mFitnessChannel != null) {
            mFitnessChannel.unregisterNotificationResponse();
        }
        if (mVoiceChannel != null) {
            mVoiceChannel.unregisterNotificationResponse();
        }
        if (mMassDataChannel != null) {
            mMassDataChannel.unregisterNotificationResponse();
        }
        if (mOtaChannel != null) {
            mOtaChannel.unregisterNotificationResponse();
        }
    }

    /**
     * Only the proto, mass data and OTA channels take an MTU; the fitness and voice channels are
     * not sized.
     */
    private void updateMtu() {
        updateMtu(BluetoothManager.get().getMtu(getMac()));
    }

    private void updateMtu(int mtu) {
        if (mProtoChannel != null) {
            mProtoChannel.setMtu(mtu);
        }
        if (mMassDataChannel != null) {
            mMassDataChannel.setMtu(mtu);
        }
        if (mOtaChannel != null) {
            mOtaChannel.setMtu(mtu);
        }
    }

    /**
     * The base removes the task and its timeout, and the next task starts only if this was the one
     * in flight. The cancelled task's callback is not called, and its late send callback is
     * ignored through isCanceled.
     */
    @Override
    public final void cancel(WearApiTask task) {
        super.cancel(task);
        synchronized (mPendingLock) {
            if (mPendingApiTask == task) {
                runNext();
            }
        }
    }

    /**
     * The task is added to the base queue first so nextApiTask can see it. It is sent only if
     * nothing is pending; otherwise it waits until the pending task finishes or is cancelled.
     */
    @Override
    public void enqueue(WearApiTask task) {
        super.enqueue(task);
        synchronized (mPendingLock) {
            if (mPendingApiTask == null) {
                // Java monitors are reentrant. If run fails at once with -2, finishNoResponse
                // takes mPendingLock again on this thread, so the next task starts within this
                // same call.
                run(task);
            }
        }
    }

    /**
     * Reached from WearApiTask.onResult when a result carries no packet or data: a timeout (-1), a
     * send failure (-2), a disconnect (-3), or a completed send that needs no reply (0).
     */
    @Override
    public final void finishNoResponse(WearApiTask task, boolean
            outdated) {
        super.finishNoResponse(task, outdated);
        synchronized (mPendingLock) {
            if (mPendingApiTask == task) {
                runNext();
            }
        }
    }

    /**
     * dispatchMessage passes every task that matched the incoming message. The queue advances only
     * if the in-flight task is among them; other matched tasks are only removed.
     */
    @Override
    public void finishWithResponse(List<WearApiTask> tasks) {
        super.finishWithResponse(tasks);
        synchronized (mPendingLock) {
            if (tasks.contains(mPendingApiTask)) {
                runNext();
            }
        }
    }

    public String getMac() {
        return getCoreId();
    }

    @Override
    public void handleData(int type, byte[] data) {
    }

    @Override
    public void handlePacket(int type, WearProtos.WearPacket response) {
        if ((getDid() != null) && (response.getErrorCode() != 0)) {
        }
    }

    /**
     * Notifications are registered only on the first connection, while the MTU is read from
     * BluetoothManager again on every connection.
     */
    @Override
    public void onConnected() {
        if (!mNotificationRegistered) {
            registerNotificationResponse();
            mNotificationRegistered = true;
        }
        updateMtu();
    }

    /**
     * The base has already removed every timeout and cleared the queue and the receivers, so
     * emptying the pending slot leaves nothing to advance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (mPendingLock) {
            mPendingApiTask = null;
        }
        if (mNotificationRegistered) {
            unregisterNotificationResponse();
            mNotificationRegistered = false;
        }
        resetChannels();
    }

    @Override
    public void onDisConnected() {
        // The base first fails each queued task with -3, and those results pass through
        // finishNoResponse above. Only afterwards is the pending slot cleared and the channels
        // reset.
        super.onDisConnected();
        synchronized (mPendingLock) {
            mPendingApiTask = null;
        }
        resetChannels();
    }

    /**
     * Arms the base timeout, marks the task as pending, then hands the serialized packet or raw
     * bytes to the chosen channel.
     */
    @Override
    public void run(final WearApiTask apiTask) {
        super.run(apiTask);
        mPendingApiTask = apiTask;
        IChannelSender sender = getChannelSend(apiTask);
        if (sender != null) {
            sender.send(getData(apiTask), 0, new ChannelCallback() {
                @Override
                public void onCallback(int code) {
                    // A task cancelled while its write was in flight gets no result, because
                    // cancel has already removed it.
                    if (apiTask.isCanceled()) {
                        return;
                    }
                    // A non-zero channel code becomes -2, which finishes the task through
                    // finishNoResponse and starts the next one.
                    if (code != 0) {
                        apiTask.onResult(-2);
                        return;
                    }
                    // A task that expects a reply stays pending until dispatchMessage matches a
                    // response or the timeout delivers -1.
                    if (!apiTask.needResponse()) {
                        apiTask.onResult(0);
                    }
                }
            });
        } else {
            // With no channel for this type, the task fails at once with -2.
            apiTask.onResult(-2);
        }
    }
}
