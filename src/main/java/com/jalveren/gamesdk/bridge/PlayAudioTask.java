/*
 * Runnable that calls SdkController.send with the current FYActivity, the stored RecordParams, a
 * PlayAudioCallback and request code 10003; the result reaches JS through that callback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.RecordParams;

final class PlayAudioTask implements Runnable {
    final RecordParams params;

    PlayAudioTask(RecordParams recordParams) {
        this.params = recordParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.send(FYActivity.getThiz(), this.params, new PlayAudioCallback(this), 10003);
    }
}
