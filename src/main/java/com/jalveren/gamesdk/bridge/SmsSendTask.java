package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareOptions;

/**
 * Despite the name, this task calls sendPayRequest; SmsSendCallback reports the result as
 * "smsSend".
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
        SdkController.sendPayRequest(this.params, new SmsSendCallback(this));
    }
}
