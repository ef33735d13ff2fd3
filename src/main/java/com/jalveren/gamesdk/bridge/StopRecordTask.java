package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

/**
 * Request code 10006 stops recording; no callback is given, so JS is not told here.
 */
final class StopRecordTask implements Runnable {
    StopRecordTask() {
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.send(FYActivity.getThiz(), null, null, 10006);
    }
}
