package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.RecordParams;

final class DeviceInfoTask implements Runnable {
    final RecordParams request;

    DeviceInfoTask(RecordParams request) {
        this.request = request;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        // 10002 is the request code handed on to RequestSender.handleVoiceCommand.
        SdkController.send(FYActivity.getThiz(), this.request, new StopRecordCallback(this), 10002);
    }
}
