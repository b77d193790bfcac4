/*
 * Routes BLE log calls to a pluggable Logger, and falls back to android.util.Log at the matching
 * level when no logger has been set.
 */
package com.renravik.facesearch.xm.miot.ble;

import android.util.Log;

public class BleLog {

    /**
     * Volatile so that a logger set on one thread is seen by logging calls on other threads.
     * Setting it to null restores the default.
     */
    private static volatile Logger sLogger;
    private static final Logger DEFAULT = new Logger() {
        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    };

    public static void d(String tag, String msg) {
        getLogger().d(tag, msg);
    }

    public static void e(String tag, String msg) {
        getLogger().e(tag, msg);
    }

    private static Logger getLogger() {
        return sLogger != null ? sLogger : DEFAULT;
    }

    public static void i(String tag, String msg) {
        getLogger().i(tag, msg);
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void w(String tag, String msg) {
        getLogger().w(tag, msg);
    }

    /**
     * Installing an implementation with setLogger redirects all four levels at once; there is no
     * per-level fallback to the default.
     */
    public interface Logger {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);
    }
}
