package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareOptions;

/**
 * Starts password recovery with the current activity; FindPasswordCallback reports the result.
 */
final class FindPasswordTask implements Runnable {
    final ShareOptions params;

    FindPasswordTask(ShareOptions shareOptions) {
        this.params = shareOptions;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.findPassword(FYActivity.getThiz(), this.params, new FindPasswordCallback(this));
    }
}
