/*
 * Writes the SDK's log lines to the Android log under one tag, at debug, warn or error level.
 */
package cn.veltelio.common.log;

import android.util.Log;

/**
 * Writes the SDK's log lines under one tag.
 */
public class Logger {
    private static final String TAG = "veltelio";

    public static void debug(String message) {
        // String.valueOf writes a null message as the text null instead of handing null to Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void json(String json) {
        Log.d(TAG, json);
    }
}
