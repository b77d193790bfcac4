package app.os;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the one Handler on the main looper.
 */
public class HandlerProvider {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
