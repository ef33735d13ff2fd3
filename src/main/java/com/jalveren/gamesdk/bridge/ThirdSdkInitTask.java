package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareOptions;

/**
 * Despite the name, this task runs the share request and reports through UserMobileSetCallback.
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
        SdkController.share(this.params, new UserMobileSetCallback(this));
    }
}
