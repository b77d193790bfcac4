/*
 * Wraps android.util.Log so every message goes out under the single tag "Wearable", with the
 * caller's tag folded into the message text. Two-string overloads pass through the varargs
 * overloads and log "tag msg", and Throwable overloads use the caller's tag as the message
 * alongside the stack trace.
 */
package com.renravik.facesearch.xm.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "Wearable";

    public static void i(String tag, Throwable tr) {
        Log.i(TAG, tag, tr);
    }

    public static void i(String tag, String msg) {
        // Resolves to the varargs overload; msg is a format argument, so a '%' inside it is
        // printed as is.
        i("%s %s", tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String format, Object... args) {
        // String.format throws IllegalFormatException when the format and args don't match, and
        // nothing is logged then.
        Log.i(TAG, String.format(format, args));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(TAG, tag, tr);
    }

    public static void e(String tag, String msg) {
        e("%s %s", tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void d(String tag, Throwable tr) {
        Log.d(TAG, tag, tr);
    }

    public static void d(String tag, String msg) {
        d("%s %s", tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void w(String tag, String msg) {
        // w has no Throwable overload, unlike the other levels.
        w("%s %s", tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void v(String tag, Throwable tr) {
        Log.v(TAG, tag, tr);
    }

    public static void v(String tag, String msg) {
        v("%s %s", tag, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String format, Object... args) {
        Log.v(TAG, String.format(format, args));
    }
}
