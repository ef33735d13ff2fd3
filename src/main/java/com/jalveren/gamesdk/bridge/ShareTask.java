/*
 * Runnable that passes the stored ShareParams to SdkController.share with an EmptyResultCallback,
 * so any result that share delivers to that callback is dropped.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.ShareParams;

final class ShareTask implements Runnable {
    final ShareParams params;

    ShareTask(ShareParams shareParams) {
        this.params = shareParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.share(FYActivity.getThiz(), this.params, new EmptyResultCallback(this));
    }
}
