package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareOptions;

/**
 * Sends a login request, but reports through BindMobileCallback rather than a login callback.
 */
final class AccountLoginTask implements Runnable {
    final ShareOptions params;

    AccountLoginTask(ShareOptions shareOptions) {
        this.params = shareOptions;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.sendRequest(this.params, new BindMobileCallback(this));
    }
}
