package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareParams;

/**
 * Sends share parameters and does not wait for or report any result.
 */
final class SimpleRequestTask implements Runnable {
    final ShareParams params;

    SimpleRequestTask(ShareParams shareParams) {
        this.params = shareParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.share(FYActivity.getThiz(), this.params, new EmptyResultCallback(this));
    }
}
