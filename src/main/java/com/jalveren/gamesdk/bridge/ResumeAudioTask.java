/*
 * Runnable that calls SdkController.send with request code 10007 and neither params nor a
 * callback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

final class ResumeAudioTask implements Runnable {
    ResumeAudioTask() {
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.send(FYActivity.getThiz(), null, null, 10007);
    }
}
