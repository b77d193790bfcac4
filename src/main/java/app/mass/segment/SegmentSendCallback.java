/*
 * Handles the result of sending one segment in a MassDataDispatcher transfer. On success it counts
 * the segment, reports progress and either asks the dispatcher to send the next one from the same
 * queue or signals completion; on failure it reports code 3 with the result code in the message.
 */
package app.mass.segment;

import android.util.Log;

import com.renravik.facesearch.xm.api.WearApiCall;
import com.renravik.facesearch.xm.api.WearApiResult;
import com.renravik.facesearch.xm.callback.MassDataCallback;
import com.renravik.facesearch.xm.mass.dispatcher.MassDataDispatcher;

import java.util.Objects;
import java.util.Queue;

public final class SegmentSendCallback implements WearApiCall.Callback {
    public final MassDataDispatcher dispatcher;
    public final int sentCount;
    public final int totalCount;
    public final MassDataCallback callback;
    public final Queue queue;

    public SegmentSendCallback(MassDataDispatcher dispatcher, int sentCount, int totalCount, MassDataCallback callback, Queue queue) {
        this.dispatcher = dispatcher;
        this.sentCount = sentCount;
        this.totalCount = totalCount;
        this.callback = callback;
        this.queue = queue;
    }

    @Override
    public final void onCallback(WearApiResult result) {
        // sentCount holds the segments confirmed before this one; e.g. sentCount 2 with totalCount
        // 3 becomes 3 on success, onProgress(3, 3) fires, and since 3 is not below 3 onComplete
        // follows.
        int sent = this.sentCount;
        Objects.requireNonNull(dispatcher);
        if (result.isSuccess()) {
            sent++;
            Log.d("MassDataDispatcher", "sendNextSegment: sentCount = " + sent + " totalCount = " + totalCount);
            callback.onProgress(sent, totalCount);
            // send the next segment until all of them are sent
            if (sent < totalCount) {
                dispatcher.sendNextSegment(sent, totalCount, queue, callback);
            } else {
                callback.onComplete();
            }
        } else {
            String message = "sendNextSegment: code = " + result.getCode();
            Log.w("MassDataDispatcher", message);
            callback.onFail(3, message);
        }
    }
}
