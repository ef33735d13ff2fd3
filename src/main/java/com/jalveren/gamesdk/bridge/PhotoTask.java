/*
 * Runnable that hands the current FYActivity, the stored IntValue and a PhotoCallback to
 * SdkController.handleRequest; the result reaches JS through that callback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.IntValue;

final class PhotoTask implements Runnable {
    final IntValue params;

    PhotoTask(IntValue intValue) {
        this.params = intValue;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.handleRequest(FYActivity.getThiz(), this.params, new PhotoCallback(this));
    }
}
