/*
 * A singleton shell around one static helper that always sends a GET through HttpUtils and
 * delivers the answer on the given activity's UI thread.
 */
package com.jalveren.gamesdk.network;

import android.app.Activity;

import java.util.Map;

/**
 * GET requests (such as WeChat's) answered on the UI thread.
 */
public final class RequestManager {
    private static RequestManager instance = null;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static void request(Activity activity, String url, Map<String, String> params, ResponseCallback callback) {
        // Because the method is static, callers don't need getInstance to use it.
        HttpUtils.getInstance().request(false, activity, url, params, callback, true);
    }
}
