/*
 * Delivers the final result of a mass-data transfer to a MassDataCallback when run: code 0 calls
 * onComplete, any other code calls onFail with the code and message, and a null callback makes it
 * a no-op.
 */
package app.mass.segment;

import com.renravik.facesearch.xm.callback.MassDataCallback;

public final class CompletionRunnable implements Runnable {
    public final MassDataCallback callback;
    public final int code;
    public final String message;

    public CompletionRunnable(MassDataCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (callback != null) {
            if (code == 0) {
                callback.onComplete();
            } else {
                callback.onFail(code, this.message);
            }
        }
    }
}
