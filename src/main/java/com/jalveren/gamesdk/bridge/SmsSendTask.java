package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareOptions;

/**
 * Calls sendSms; SmsSendCallback reports the result as "smsSend".
 */
final class SmsSendTask implements Runnable {
    final ShareOptions params;

    SmsSendTask(ShareOptions shareOptions) {
        this.params = shareOptions;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.sendSms(this.params, new SmsSendCallback(this));
    }
}
