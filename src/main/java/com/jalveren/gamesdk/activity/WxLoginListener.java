/*
 * Takes a login result and posts a WxLoginCallbackTask on the main looper of FYActivity's
 * instance. The result is delivered on the main thread two seconds later.
 */
package com.jalveren.gamesdk.activity;

import android.os.Handler;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ResultBase;

final class WxLoginListener implements ResultCallback {
    final FYWXEntryActivity activity;

    WxLoginListener(FYWXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ResultBase result) {
        (new Handler(FYActivity.getThiz().getMainLooper())).postDelayed(new WxLoginCallbackTask(this, result), 2000L);
    }
}
