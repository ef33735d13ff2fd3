package com.fentenix.log;

import android.util.Log;

/**
 * The plugin's log: each level writes to the Android log under the caller's tag; only d(msg) uses
 * the fixed tag "fentenix".
 */
public class Logger {
    private static final String TAG = "fentenix";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Writes "title: response" at debug level, with the response whole.
     */
    public static void debugResponse(String tag, String title, String response) {
        Log.d(tag, title + ": " + response);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
