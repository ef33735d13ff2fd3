package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareOptions;

/**
 * Despite the name, this task runs the mobile set request and reports through UserMobileSetCallback.
 */
final class ThirdSdkInitTask implements Runnable {
    final ShareOptions params;

    ThirdSdkInitTask(ShareOptions shareOptions) {
        this.params = shareOptions;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.setMobile(this.params, new UserMobileSetCallback(this));
    }
}
