/*
 * Runnable that calls SdkController.send with request code 10004, no params and an
 * UploadVoicesLevelCallback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

final class UploadVoicesLevelTask implements Runnable {
    UploadVoicesLevelTask() {
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.send(FYActivity.getThiz(), null, new UploadVoicesLevelCallback(this), 10004);
    }
}
