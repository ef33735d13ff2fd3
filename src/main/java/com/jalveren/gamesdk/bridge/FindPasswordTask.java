/*
 * Runnable that passes the current FYActivity, the stored mobile and code params and a
 * FindPasswordCallback to SdkController.findPassword; the result reaches JS through that callback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.MobileCodeParams;

final class FindPasswordTask implements Runnable {
    final MobileCodeParams params;

    FindPasswordTask(MobileCodeParams mobileCodeParams) {
        this.params = mobileCodeParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.findPassword(FYActivity.getThiz(), this.params, new FindPasswordCallback(this));
    }
}
