/*
 * Reports a cancelled WeChat login to FYWXEntryActivity under the "login" key, as a result with
 * code -100 and message "cancel".
 */
package com.jalveren.gamesdk.activity;

import com.jalveren.gamesdk.model.ResultBase;

final class WxLoginCancelTask implements Runnable {
    final FYWXEntryActivity activity;

    WxLoginCancelTask(FYWXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FYWXEntryActivity.notifyResult("login", new ResultBase(-100, "cancel"));
    }
}
