/*
 * Sends one message at a time to the wearable over WearApiCall, in segments of up to 4096 bytes.
 * sendMessage records each request in a map keyed by dataId and starts it when nothing is in
 * flight. A single background thread splits the data with MassDataSplitter, and sendNextSegment
 * hands one segment per call to the API. onThisMsgFinished reports the result, drops the map entry
 * and starts another pending entry, clearing isSendingMsg once the map is empty. Result and
 * progress callbacks are posted to the main looper, so they run on the main thread.
 */
package com.renravik.facesearch.xm.mass.dispatcher;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renravik.facesearch.xm.api.WearApiCall;
import com.renravik.facesearch.xm.callback.MassDataCallback;

import app.mass.segment.SegmentSendCallback;
import app.mass.segment.CompletionRunnable;
import app.mass.segment.ProgressRunnable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MassDataDispatcher {
    private final static String TAG = "MassDataDispatcher";

    // 分片发送使用的消息类型
    private static final int TYPE_SEND = 3;

    /**
     * This limit includes the splitter's 4-byte count/index prefix, which leaves at most 4092
     * payload bytes per segment.
     */
    private static final int SEGMENT_DATA_LENGTH = 4096;

    private static MassDataDispatcher sInstance;

    private final WearApiCall mWearApiCall;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * An entry stays here from sendMessage until onThisMsgFinished, so the map acts as both the
     * wait queue and the duplicate check.
     */
    private volatile Map<String, PendingMessage> mPendingMsgMap = new HashMap<>();
    private ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set when a message starts and cleared only when sendNextData finds nothing left. While it is
     * set, sendMessage just queues new entries instead of starting a second transfer.
     */
    private AtomicBoolean isSendingMsg = new AtomicBoolean(false);

    private MassDataDispatcher(WearApiCall apiCall) {
        this.mWearApiCall = apiCall;
    }

    public static MassDataDispatcher getInstance(WearApiCall apiCall) {
        // Passing a different WearApiCall replaces the shared instance, and the new instance
        // starts with an empty map and a cleared sending flag.
        if (sInstance == null || sInstance.mWearApiCall != apiCall) {
            sInstance = new MassDataDispatcher(apiCall);
        }
        return sInstance;
    }

    /**
     * 尾递归发送
     */
    private void sendSplitDataQueue(PendingMessage localMsg, Queue<byte[]> segQueue) {

        MassDataCallback originCallback = localMsg.callback;

        //元素判空
        if (segQueue == null || segQueue.size() == 0) {
            String msg = "empty data split data queue ";
            Log.w(TAG, msg);
            // Code 2 marks a null or empty segment queue, which is what null message data or a
            // rejected split produces.
            onThisMsgFinished(localMsg, 2, msg);
            return;
        }

        int sentSegmentCount = 0;
        int totalSegmentCount = segQueue.size();


        // The caller's callback gets progress straight through. Completion and failure are routed
        // via onThisMsgFinished so that the map entry is removed and the queue moves on.
        sendNextSegment(sentSegmentCount, totalSegmentCount, segQueue, new MassDataCallback() {
            @Override
            public void onComplete() {
                onThisMsgFinished(localMsg, 0, null);
            }

            @Override
            public void onFail(int code, String message) {
                onThisMsgFinished(localMsg, code,message);
            }

            @Override
            public void onProgress(int sentLen, int totalLen) {
                onProgressResponse(sentLen, totalLen, originCallback);
            }
        });
    }

    private void splitAndSendPendingData(PendingMessage msg) {

        mSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Queue<byte[]> splitQueue = null;
                // Null data, such as from a missing file, leaves splitQueue null and ends in the
                // empty-queue path with code 2 instead of throwing.
                if (msg != null && msg.data != null) {
                    splitQueue = MassDataSplitter.split(msg.data, SEGMENT_DATA_LENGTH);
                } else {
                    Log.w(TAG, "empty msg or null msg data!");
                }

                sendSplitDataQueue(msg, splitQueue);
            }
        });
    }

    /**
     * 终止/成功
     */
    public synchronized void onThisMsgFinished(PendingMessage localMsg, int code, String msg) {

        //1 回调
        if (localMsg != null) {
            // This runs under the same lock as sendMessage, so adding an entry and deciding
            // whether anything remains to send cannot interleave.
            String dataId = localMsg.dataId;
            onResponse(code, msg, localMsg.callback);
            //清理本条映射
            mPendingMsgMap.remove(dataId);
        }
        //2 发送下一条消息, 没有消息则重置发送状态
        sendNextData();
    }

    /**
     * 尾递归发送
     * @param sentSegmentCount 发送的
     * @param totalSegmentSize 总有多少
     * @param originCallback 透传回调
     */
    public void sendNextSegment(int sentSegmentCount,
                                int totalSegmentSize,
                                Queue<byte[]> segmentQueue,
                                MassDataCallback originCallback) {
        //发送
        byte[] next = segmentQueue.poll();
        // Polling an exhausted queue is reported as failure code -1, with both counts included in
        // the message.
        if (next == null) {
            //错误
            String msg = "data is null, sentCount = " + sentSegmentCount + " totalSegSize = " + totalSegmentSize;
            Log.w(TAG, msg);
            originCallback.onFail(-1, msg);
            return;
        }

        // The segment callback receives this dispatcher, the sent and total counts, the wrapping
        // callback and the remaining queue.
        SegmentSendCallback segmentSendCallback = new SegmentSendCallback(this,
                                                                          sentSegmentCount,
                                                                          totalSegmentSize,
                                                                          originCallback,
                                                                          segmentQueue);

        mWearApiCall.call(TYPE_SEND, next, false, segmentSendCallback);

    }

    public void onProgressResponse(int sentLen, int totalLen, MassDataCallback callback) {

        ProgressRunnable progressRunnable = new ProgressRunnable(callback,
                                                                 sentLen,
                                                                 totalLen);

        // Posting to the main looper makes the caller's onProgress run on the main thread,
        // whichever thread reported the segment.
        mMainHandler.post(progressRunnable);
    }

    private void onResponse(int code, String msg, MassDataCallback callback) {

        CompletionRunnable completionRunnable = new CompletionRunnable(callback, code, msg);
        mMainHandler.post(completionRunnable);
    }

    private boolean checkHasThisMsg(String dataId) {
        return mPendingMsgMap.get(dataId) != null;
    }

    private void sendNextData() {
        if (mPendingMsgMap == null || mPendingMsgMap.size() == 0) {
            Log.i(TAG, "all msg has sent !");
            isSendingMsg.set(false);
        } else {
            Iterator<String> iterator = mPendingMsgMap.keySet().iterator();

            if (iterator != null && iterator.hasNext()) {
                Log.i(TAG, "sendNextData !");
                // The next entry is whichever key the HashMap iterator yields first, which is not
                // necessarily the oldest request.
                String dataId = iterator.next();
                splitAndSendPendingData(mPendingMsgMap.get(dataId));
            } else {
                Log.i(TAG, "no msg to send !");
                isSendingMsg.set(false);
            }
        }
    }

    /**
     * 一次只发送一个消息
     * 发送完一个消息之后会检测下一个消息并发送
     *
     * 已有相同 dataId 的消息则忽略本次请求
     * 否则加入待发送列表, 当前没有在发送时立即开始发送
     */
    public synchronized void sendMessage(String dataId, byte[] data, MassDataCallback callback) {

        // While a dataId is pending or in flight, a repeat request is answered with code 1 and is
        // not queued. The first request still gets its own result.
        if (checkHasThisMsg(dataId)) {
            String errMsg = "dup send msg task, and ignore this request: " + dataId;
            Log.i(TAG, errMsg);
            //额外返回这个ignore动作
            onResponse(1, errMsg, callback);
        } else {
            Log.i(TAG, "sendMessage -- one new msg task: " + dataId);
            PendingMessage localMessage = new PendingMessage(dataId, data, callback);
            mPendingMsgMap.put(dataId, localMessage);
            //是否正在发送
            if (!isSendingMsg.get()) {
                // Under the instance lock only one caller can get here with the flag clear, so
                // only one transfer is started at a time.
                isSendingMsg.compareAndSet(false, true);
                splitAndSendPendingData(localMessage);
            }
        }


    }


    /**
     * One queued request, holding the bytes to send, the dataId map key and the callback that
     * receives its progress and final result.
     */
    public class PendingMessage {
        public final byte[] data;
        public final String dataId;
        public final MassDataCallback callback;

        public PendingMessage(String dataId, byte[] data, MassDataCallback callback) {
            this.dataId = dataId;
            this.data = data;
            this.callback = callback;
        }
    }
}
