package com.yj.lh.receiver;

import android.util.Log;

/**
 * Log output of the push receivers.
 */
public class Logger {

    /**
     * Wraps android.util.Log so every receiver log goes through one place.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
