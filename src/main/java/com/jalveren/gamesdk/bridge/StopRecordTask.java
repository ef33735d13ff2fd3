/*
 * Runnable that calls SdkController.send with the current FYActivity, the stored RecordParams and
 * a StopRecordCallback, so the stop-recording result reaches JS through that callback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.RecordParams;

final class StopRecordTask implements Runnable {
    final RecordParams params;

    StopRecordTask(RecordParams params) {
        this.params = params;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        // 10002 is the request code handed on to VoiceController.handleVoiceCommand.
        SdkController.send(FYActivity.getThiz(), this.params, new StopRecordCallback(this), 10002);
    }
}
