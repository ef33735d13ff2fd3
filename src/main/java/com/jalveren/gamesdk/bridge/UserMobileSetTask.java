/*
 * Stores the mobile and code params at construction and passes them to SdkController.setMobile
 * when run; the outcome arrives later through the callback rather than as a return value.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.MobileCodeParams;

/**
 * Runs the mobile set request and reports through UserMobileSetCallback.
 */
final class UserMobileSetTask implements Runnable {
    final MobileCodeParams params;

    UserMobileSetTask(MobileCodeParams mobileCodeParams) {
        this.params = mobileCodeParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.setMobile(this.params, new UserMobileSetCallback(this));
    }
}
