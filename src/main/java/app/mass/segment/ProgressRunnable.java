/*
 * Reports transfer progress as sent and total counts to a MassDataCallback when run, doing nothing
 * if the callback is null; as a Runnable it can be posted to a handler or executor.
 */
package app.mass.segment;

import com.renravik.facesearch.xm.callback.MassDataCallback;

public final class ProgressRunnable implements Runnable {
    public final MassDataCallback callback;
    public final int sent;
    public final int total;

    public ProgressRunnable(MassDataCallback callback, int sent, int total) {
        this.callback = callback;
        this.sent = sent;
        this.total = total;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onProgress(sent, total);
        }
    }
}
