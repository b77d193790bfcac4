/*
 * Runs a firmware update over BLE channel 4 as a request-and-reply exchange with the device.
 * start() registers for incoming data and asks for the device's requirements. onReceive
 * reassembles segmented replies, and dispatchResponse drives a small state machine: the
 * requirements reply triggers a start request, and each data reply makes the executor read the
 * requested firmware pieces from mFile and send them one at a time, spaced by the device's package
 * interval. Progress replies go to the listener, and progress of 100 or more sends a reset and
 * then completes. mAbort, set by stop(), halts every path, and a Handler-driven timeout retries
 * from the requirements step once before failing.
 */
package com.renravik.facesearch.xm.ota;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.renravik.facesearch.xm.api.BleApiCall;
import com.renravik.facesearch.xm.api.WearApiCall;
import com.renravik.facesearch.xm.api.WearApiResult;
import com.renravik.facesearch.xm.callback.MassDataCallback;
import com.renravik.facesearch.xm.util.ByteUtil;
import com.renravik.facesearch.xm.util.LogUtil;

import framework.data.action.callback.ActionCallback;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class HyOtaExecutor extends OtaExecutor implements WearApiCall.DataReceiver {
    private static final String TAG = "HyOtaExecutor";

    /**
     * States only decide which replies are acted on: PREPARING expects the requirements reply,
     * while STARTING and PROGRESSING accept data and progress replies.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_STARTING = 2;
    private static final int STATE_PROGRESSING = 3;

    /**
     * Handler message id for the reply timeout, not a duration.
     */
    private static final int TIMEOUT = 1;

    /**
     * Bound to the looper of the thread that constructs the executor; timeouts and delayed packet
     * sends run on it.
     */
    public Handler mHandler = new MyHandler(Looper.myLooper());
    /**
     * Last requirements reply; it supplies the timeout, the package interval and an input to
     * BuildDataRequest.
     */
    public HyOtaModel.DeviceRequireResponse mDeviceRequireResponse;
    public boolean mAbort;
    /**
     * Allows one retry after a timeout. The flag is cleared when the retry starts and set again by
     * every progress reply, so two timeouts with no progress between them fail the update.
     */
    public boolean mNeedTimeoutRetry = true;
    private RandomAccessFile mRandomAccessFile;
    /**
     * Parts of a multi-part reply keyed by frame number. SparseArray iterates keys in ascending
     * order, so reassembly follows frame numbers whatever the arrival order.
     */
    private SparseArray<HyOtaModel.Segment> mSegmentMap = new SparseArray<>();
    private int mState = STATE_IDLE;
    /**
     * Delay in milliseconds before a missing reply counts as a timeout; it is replaced by the
     * device's timeout value once the requirements reply arrives.
     */
    private long mTimeout = 5000;
    private int mTotalSegmentSize = 0;

    public HyOtaExecutor(BleApiCall bleApiCall, File file, MassDataCallback otaListener) {
        super(bleApiCall, file, otaListener);
    }


    private void dispatchResponse(byte[] data){
        LogUtil.d(TAG, "dispatchResponse:" + ByteUtil.byteToString(data));
        if(!mAbort) {
            // A reply that does not parse gives null and is ignored, and the pending timeout keeps
            // running.
            Object object = HyOtaModel.ParseResponse(data);
            if (object != null) {
                // Any recognised reply cancels the running timeout; a path that expects another
                // reply arms a new one.
                mHandler.removeMessages(TIMEOUT);
                if (object instanceof HyOtaModel.DeviceRequireResponse) {
                    mDeviceRequireResponse = (HyOtaModel.DeviceRequireResponse) object;
                    mTimeout = mDeviceRequireResponse.timeout;
                    // Outside PREPARING, a requirements reply only updates the stored values.
                    if (mState == STATE_PREPARING) {
                        requestStart();
                    }
                }else if (object instanceof HyOtaModel.DataResponse) {
                    if(mState == STATE_STARTING || mState == STATE_PROGRESSING) {
                        // The firmware file is opened on the first data reply and stays open until
                        // stop().
                        if(mRandomAccessFile == null) {
                            try {
                                mRandomAccessFile = new RandomAccessFile(mFile, "rw");
                            } catch (Exception e) {
                                e.printStackTrace();
                                error(OtaListener.ERROR_CODE_UNKNOWN);
                                return;
                            }
                        }
                        try {
                            // A null or empty list, or any exception while reading, ends the
                            // update with ERROR_CODE_UNKNOWN.
                            List<HyOtaModel.DataRequest> dataRequestList = HyOtaModel.BuildDataRequest(mRandomAccessFile, mDeviceRequireResponse, (HyOtaModel.DataResponse) object);
                            if (dataRequestList != null && dataRequestList.size() > 0) {
                                sendData(dataRequestList, 0);
                            } else {
                                error(OtaListener.ERROR_CODE_UNKNOWN);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            error(OtaListener.ERROR_CODE_UNKNOWN);
                        }
                    }
                } else if (object instanceof HyOtaModel.ErrorResponse) {
                    if (mState != STATE_IDLE) {
                        error(((HyOtaModel.ErrorResponse) object).code, ((HyOtaModel.ErrorResponse) object).desc);
                    }
                } else if (object instanceof HyOtaModel.ProgressReponse) {
                    if(mState == STATE_STARTING || mState == STATE_PROGRESSING) {
                        mNeedTimeoutRetry = true;
                        int progress = ((HyOtaModel.ProgressReponse) object).progress;
                        // Progress of 100 or more ends the transfer: the reset request is sent,
                        // and complete() runs once all of its segments are written.
                        if(progress >= 100) {
                            requestReset();
                        } else {
                            progress(progress);
                            // Between progress replies the timeout stays armed for mTimeout.
                            mHandler.sendEmptyMessageDelayed(TIMEOUT, mTimeout);
                        }
                    }
                }
            }
        }
    }

    private void error(int code, String message) {
        if(!mAbort) {
            // The listener gets only the code with an empty message; the device's description is
            // only logged.
            error(code);
            LogUtil.e(TAG, "Ota error:"+code+":"+message);
        }
    }

    private void progress(int progress) {
        if(!mAbort) {
            mState = STATE_PROGRESSING;
            mOtaListener.onProgress(progress, 100);
        }
    }

    private void requestReset() {
        if(!mAbort) {
            // Completion is reported only after mBleApiCall has accepted every segment of the
            // reset request.
            request(4, HyOtaModel.BuildRequest(HyOtaModel.ResetRequest.getBody()), 0, new ActionCallback() {
                @Override
                public void call() {
                    complete();
                }
            });
        }
    }

    private void requestStart() {
        if(!mAbort) {
            mState = STATE_STARTING;
            // The start request carries the firmware file length in bytes.
            request(4, HyOtaModel.BuildRequest(HyOtaModel.StartRequest.getBody(mFile.length())), 0 , null);
        }
    }

    /**
     * complete and error both call stop(), which sets mAbort, so the listener hears at most one
     * outcome per run.
     */
    public void complete() {
        if(!mAbort) {
            mOtaListener.onComplete();
            stop();
        }
    }

    public void error(int code) {
        if(!mAbort) {
            mOtaListener.onFail(code, "");
            stop();
        }
    }

    @Override
    public void onReceive(int channelId, byte[] data) {
        if (!mAbort) {
            HyOtaModel.Segment segment = HyOtaModel.ParseSegment(data);
            if (segment != null) {
                // Flag 0 marks a whole reply. Flag 1 starts a multi-part reply and discards any
                // unfinished one, 2 adds a middle part, and 3 adds the last part and triggers
                // reassembly. Any other flag is dropped.
                if (segment.segmentFlag == 0) {
                    dispatchResponse(segment.data);
                } else if (segment.segmentFlag == 1) {
                    mSegmentMap.clear();
                    mTotalSegmentSize = segment.data.length;
                    mSegmentMap.put(segment.frameNumber, segment);
                    // Returning here skips the clearing at the end, so parts build up until flag 3
                    // arrives.
                    return;
                } else if (segment.segmentFlag == 2) {
                    mSegmentMap.put(segment.frameNumber, segment);
                    mTotalSegmentSize += segment.data.length;
                    return;
                } else if (segment.segmentFlag == 3) {
                    mSegmentMap.put(segment.frameNumber, segment);
                    mTotalSegmentSize += segment.data.length;
                    // Example: parts of 20, 20 and 8 bytes give a 48-byte buffer filled in
                    // frame-number order.
                    byte[] buf = new byte[mTotalSegmentSize];
                    int pos = 0;
                    for (int i = 0; i < mSegmentMap.size(); ++i) {
                        HyOtaModel.Segment tmpSegment = mSegmentMap.valueAt(i);
                        System.arraycopy(tmpSegment.data, 0, buf, pos, tmpSegment.data.length);
                        pos += tmpSegment.data.length;
                    }
                    dispatchResponse(buf);
                } else {
                    return;
                }
                // Reached only after flag 0 or 3; it resets the buffer for the next reply.
                mSegmentMap.clear();
                mTotalSegmentSize = 0;
            }
        }
    }

    /**
     * Sends segments one after another: each success callback from mBleApiCall.call sends the next
     * index, and a failed write or a thrown exception ends the update.
     */
    public void request(final int channel, final List<HyOtaModel.Segment> segments, final int index, final ActionCallback callback) {
        if (!mAbort) {
            // After the last segment the timeout is re-armed and the callback runs, so the
            // callback fires once per request and only after every segment succeeded.
            if (index >= segments.size()) {
                mHandler.removeMessages(TIMEOUT);
                mHandler.sendEmptyMessageDelayed(TIMEOUT, mTimeout);
                if (callback != null) callback.call();
                return;
            }
            try {
                mBleApiCall.call(channel, segments.get(index).build(), false, new WearApiCall.Callback() {
                    @Override
                    public void onCallback(WearApiResult result) {
                        if(!mAbort) {
                            if(!result.isSuccess())
                                error(OtaListener.ERROR_CODE_UNKNOWN);
                            else
                                request(channel, segments, index + 1, callback);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                error(OtaListener.ERROR_CODE_UNKNOWN);
            }
        }
    }

    public void requestDeviceRequire() {
        if(!mAbort) {
            // This is also the restart point after a timeout, so the whole exchange begins again
            // from the requirements step.
            mState = STATE_PREPARING;
            request(4, HyOtaModel.BuildRequest(HyOtaModel.DeviceRequireRequest.getBody()), 0, null);
        }
    }

    public void sendData(final List<HyOtaModel.DataRequest> dataRequestList, final int index){
        // Past the end of the list nothing more is sent, and the timeout armed when the final
        // request completed keeps running.
        if (!mAbort && index < dataRequestList.size()) {
            mState = STATE_PROGRESSING;
            try {
                request(4, HyOtaModel.BuildRequest(dataRequestList.get(index).getData()), 0, new ActionCallback() {
                    @Override
                    public void call() {
                        if(!mAbort) {
                            //send the next packet after the device's package interval
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendData(dataRequestList, index + 1);
                                }
                            }, mDeviceRequireResponse.packageInterval);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                error(OtaListener.ERROR_CODE_UNKNOWN);
            }
        }
    }

    @Override
    public void start() {
        // Resets the abort and retry flags so that an executor stopped earlier can be started
        // again.
        mAbort = false;
        mState = STATE_IDLE;
        mNeedTimeoutRetry = true;
        // Registration comes before the first request so the device's reply on channel 4 reaches
        // onReceive.
        mBleApiCall.registerDataReceiver(4, this);
        requestDeviceRequire();
    }

    @Override
    public void stop() {
        mState = STATE_IDLE;
        mAbort = true;
        mTotalSegmentSize = 0;
        mSegmentMap.clear();
        mBleApiCall.unregisterDataReceiver(4, this);
        // Cancels a pending timeout but not packet sends already posted; those check mAbort and do
        // nothing.
        mHandler.removeMessages(TIMEOUT);
        if(mRandomAccessFile != null) {
            try {
                mRandomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRandomAccessFile = null;
        }
    }

    public class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMEOUT:
                    // If a retry is still available, the requirements step restarts; otherwise
                    // error runs, which does nothing once stop() has set mAbort.
                    if (!mAbort && mNeedTimeoutRetry) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mNeedTimeoutRetry = false;
                                requestDeviceRequire();
                            }
                        });
                    } else {
                        error(OtaListener.ERROR_CODE_TIMEOUT);
                    }
                    break;
            }
        }
    }
}
