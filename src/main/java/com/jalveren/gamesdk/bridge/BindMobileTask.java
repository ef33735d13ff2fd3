/*
 * Holds the mobile and code parameters until run, which hands them to SdkController.setMobileNew;
 * run returns nothing itself, and the answer comes back through the callback tied to this task.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.MobileCodeParams;

/**
 * Sends the bind-mobile request and reports through BindMobileCallback.
 */
final class BindMobileTask implements Runnable {
    final MobileCodeParams params;

    BindMobileTask(MobileCodeParams mobileCodeParams) {
        this.params = mobileCodeParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.setMobileNew(this.params, new BindMobileCallback(this));
    }
}
