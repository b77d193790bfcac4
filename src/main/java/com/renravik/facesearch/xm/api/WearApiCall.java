package com.renravik.facesearch.xm.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.renravik.facesearch.xm.protobuf.nano.WearProtos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the queue of outstanding tasks, matches incoming messages to them and fans messages out to
 * registered receivers. It produces -1 on timeout and -3 on disconnect.
 */
public abstract class WearApiCall {

    public interface Callback {
        void onCallback(WearApiResult result);
    }

    public interface DataReceiver {
        void onReceive(int type, byte[] data);
    }

    public interface PacketReceiver {
        void onReceive(int type, WearProtos.WearPacket packet);
    }

    private static final int MSG_TIMEOUT = 0;
    /**
     * Milliseconds, as passed to sendMessageDelayed.
     */
    private static final int DEFAULT_TIMEOUT = 8000;

    private List<WearApiTask> mApiTasks = new ArrayList<>();
    private final Handler mMainHandler;
    private final Object mLock = new Object();
    private String mDid;
    private String mCoreId;
    private SparseArray<List<DataReceiver>> mDataReceivers = new SparseArray<>();
    private SparseArray<List<PacketReceiver>> mPacketReceivers = new SparseArray<>();

    public WearApiCall(String did, String coreId) {
        mDid = did;
        mCoreId = coreId;
        // Timeouts are delivered on the main thread, so a task callback may run either there or on
        // the thread that dispatched the message.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        ((WearApiTask) msg.obj).onResult(-1);
                        break;
                }
            }
        };
    }

    private WearApiTask call(int type, WearProtos.WearPacket packet, byte[] data, boolean needResponse, Callback callback, int timeout) {
        // A positive timeout is required so that every task made here gets a timeout scheduled in
        // run.
        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout should larger than 0");
        }
        WearApiTask task = new WearApiTask(this, type, packet, data, needResponse, callback, timeout);
        enqueue(task);
        return task;
    }

    /**
     * Type 0 sends the serialized packet. Other types send their raw bytes unchanged.
     */
    public static byte[] getData(WearApiTask task) {
        byte[] result;
        if (task.getType() == 0) {
            result = MessageNano.toByteArray(task.getPacket());
        } else {
            result = task.getData();
        }
        return result;
    }

    private void notifyDataReceiver(int type, byte[] data) {
        List<DataReceiver> dataReceivers = mDataReceivers.get(type);
        if (dataReceivers != null) {
            // Iterating a copy lets a receiver unregister itself during its callback.
            for (DataReceiver dataReceiver : new ArrayList<>(dataReceivers)) {
                dataReceiver.onReceive(type, data);
            }
        }
    }

    private void notifyPacketReceiver(int type, WearProtos.WearPacket response) {
        List<PacketReceiver> packetReceivers = mPacketReceivers.get(type);
        if (packetReceivers != null) {
            for (PacketReceiver packetReceiver : new ArrayList<>(packetReceivers)) {
                packetReceiver.onReceive(type, response);
            }
        }
    }

    public final WearApiTask call(int type, byte[] data, boolean needResponse, Callback callback) {
        return callTimeout(type, data, needResponse, callback, DEFAULT_TIMEOUT);
    }

    public final WearApiTask call(WearProtos.WearPacket packet, boolean needResponse, Callback callback) {
        return callTimeout(packet, needResponse, callback, DEFAULT_TIMEOUT);
    }

    public final WearApiTask callTimeout(int type, byte[] data, boolean needResponse, Callback callback, int timeout) {
        return call(type, null, data, needResponse, callback, timeout);
    }

    public final WearApiTask callTimeout(WearProtos.WearPacket packet, boolean needResponse, Callback callback, int timeout) {
        return call(0, packet, null, needResponse, callback, timeout);
    }

    public void cancel(WearApiTask task) {
        synchronized (mLock) {
            mApiTasks.remove(task);
        }
        mMainHandler.removeMessages(MSG_TIMEOUT, task);
    }

    public final void dispatchMessage(int type, byte[] data) {
        // Type 1 messages are dropped before any task matching or receiver notification.
        if (type == 1) {
            return;
        }
        ArrayList<WearApiTask> apiTasks;
        synchronized (mLock) {
            // The list is copied so that task callbacks run without holding mLock.
            apiTasks = new ArrayList<>(mApiTasks);
        }
        // Only the tasks that got their response stay in the list and are finished below
        Iterator<WearApiTask> iterator = apiTasks.iterator();
        if (type == 0) {
            try {
                WearProtos.WearPacket packet = WearProtos.WearPacket.parseFrom(data);
                while (iterator.hasNext()) {
                    WearApiTask task = iterator.next();
                    if (task.getType() == 0) {
                        WearProtos.WearPacket packet2 = task.getPacket();
                        // A proto response matches on packet type and id. A missing or zero error
                        // code gives result 0, and any other error code becomes the result code.
                        if (packet2.type == packet.type && packet2.id == packet.id) {
                            task.onResult((!packet.hasErrorCode() || (packet.getErrorCode() == 0)) ? 0 : packet.getErrorCode(), packet);
                            continue;
                        }
                    }
                    iterator.remove();
                }
                // Receivers are keyed by packet.type. A parse failure finishes no task and
                // notifies no receiver.
                handlePacket(packet.type, packet);
                notifyPacketReceiver(packet.type, packet);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
                return;
            }
        } else {
            while (iterator.hasNext()) {
                WearApiTask task = iterator.next();
                // Non-proto data is not matched by id: every queued task of the same channel type
                // gets it with code 0.
                if (type == task.getType()) {
                    task.onResult(data);
                } else {
                    iterator.remove();
                }
            }
            handleData(type, data);
            notifyDataReceiver(type, data);
        }
        if (!apiTasks.isEmpty()) {
            finishWithResponse(apiTasks);
        }
    }

    public void enqueue(WearApiTask task) {
        synchronized (mLock) {
            mApiTasks.add(task);
        }
    }

    public void finishNoResponse(WearApiTask task, boolean outdated) {
        synchronized (mLock) {
            mApiTasks.remove(task);
        }
        if (!outdated) {
            // An outdated (timed-out) task's timeout message has already fired, so there is
            // nothing to remove.
            mMainHandler.removeMessages(MSG_TIMEOUT, task);
        }
    }

    public void finishWithResponse(List<WearApiTask> tasks) {
        synchronized (mLock) {
            mApiTasks.removeAll(tasks);
        }
        for (WearApiTask task : tasks) {
            mMainHandler.removeMessages(MSG_TIMEOUT, task);
        }
    }

    public final String getCoreId() {
        return mCoreId;
    }

    public final String getDid() {
        return mDid;
    }

    public void handleData(int type, byte[] data) {
    }

    public void handlePacket(int type, WearProtos.WearPacket response) {

    }

    /**
     * Returns the head without removing it. A task leaves the list only when it is finished or
     * cancelled.
     */
    public WearApiTask nextApiTask() {
        synchronized (mLock) {
            if (mApiTasks.isEmpty()) {
                return null;
            }
            return mApiTasks.get(0);
        }
    }

    public void onConnected() {
    }

    public void onDestroy() {
        // With no object argument, every pending timeout is removed.
        mMainHandler.removeMessages(MSG_TIMEOUT);
        synchronized (mLock) {
            mApiTasks.clear();
        }
        mPacketReceivers.clear();
        mDataReceivers.clear();
    }

    public void onDisConnected() {
        ArrayList<WearApiTask> apiTasks;
        synchronized (mLock) {
            apiTasks = new ArrayList<>(mApiTasks);
        }
        for (WearApiTask task : apiTasks) {
            // Each -3 result goes through finishNoResponse, which removes the task from mApiTasks.
            task.onResult(-3);
        }
        apiTasks.clear();
    }

    public void registerDataReceiver(int type, DataReceiver receiver) {
        List<DataReceiver> receivers = mDataReceivers.get(type);
        if (receivers == null) {
            receivers = new ArrayList<>();
            mDataReceivers.put(type, receivers);
        }
        // A duplicate registration is ignored, so a receiver is notified at most once per message.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /**
     * Keyed by the packet.type of incoming proto packets.
     */
    public void registerPacketReceiver(int packetId, PacketReceiver receiver) {
        List<PacketReceiver> receivers = mPacketReceivers.get(packetId);
        if (receivers == null) {
            receivers = new ArrayList<>();
            mPacketReceivers.put(packetId, receivers);
        }
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void run(WearApiTask task) {
        int timeout = task.getTimeout();
        // A non-positive timeout schedules nothing. call() never creates such a task.
        if (timeout > 0) {
            mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(MSG_TIMEOUT, task), timeout);
        }
    }

    public void setDidAndMac(String did, String mac) {
        mDid = did;
        mCoreId = mac;
    }

    public void setMac(String mac) {
        mCoreId = mac;
    }

    public void unregisterDataReceiver(int type, DataReceiver receiver) {
        List<DataReceiver> receivers = mDataReceivers.get(type);
        if (receivers != null) {
            receivers.remove(receiver);
        }
    }

    public void unregisterPacketReceiver(int packetId, PacketReceiver receiver) {
        List<PacketReceiver> receivers = mPacketReceivers.get(packetId);
        if (receivers != null) {
            receivers.remove(receiver);
        }
    }

    public boolean useCrc32Verify() {
        return true;
    }
}
