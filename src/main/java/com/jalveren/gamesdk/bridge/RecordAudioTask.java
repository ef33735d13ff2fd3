/*
 * Runnable that calls SdkController.send with request code 10001, no params and a
 * RecordAudioCallback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

final class RecordAudioTask implements Runnable {
    RecordAudioTask() {
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.send(FYActivity.getThiz(), null, new RecordAudioCallback(this), 10001);
    }
}
