/*
 * Keeps the mobile and code params from construction until run, which passes them to
 * SdkController.sendSms; run returns no result, and the outcome comes back through the callback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.MobileCodeParams;

/**
 * Calls sendSms; SmsSendCallback reports the result as "smsSend".
 */
final class SmsSendTask implements Runnable {
    final MobileCodeParams params;

    SmsSendTask(MobileCodeParams mobileCodeParams) {
        this.params = mobileCodeParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.sendSms(this.params, new SmsSendCallback(this));
    }
}
