/*
 * Runs after the listener's delay and hands the WeChat login result to FYWXEntryActivity under the
 * "login" key. It then logs the result.
 */
package com.jalveren.gamesdk.activity;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

final class WxLoginCallbackTask implements Runnable {
    final WxLoginListener listener;
    final ResultBase result;

    WxLoginCallbackTask(WxLoginListener listener, ResultBase result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        FYWXEntryActivity.notifyResult("login", this.result);
        Log.d("pu->gwxen", "微信授权后回调 -> " + this.result.toString());
    }
}
