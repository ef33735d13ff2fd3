/*
 * Logs the HTTP status code and response body of the base-info upload as a warning, and does
 * nothing else with them.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.network.HttpCallback;

final class BaseInfoLogCallback implements HttpCallback {
    BaseInfoLogCallback() {
    }

    @Override
    public final void onResult(int code, String body) {
        Log.w("pu->gjni", "baseInfoToWeb->HttpUtil.Callback: \ncode->" + code + "\nmsg->" + body);
    }
}
