package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.controller.PhotoManager;

/**
 * Reads FYJNI.mainActivity when run executes, not when the task is built.
 */
final class CaptureTask implements Runnable {
    final String tag, requestJson;

    CaptureTask(String tag, String requestJson) {
        this.tag = tag;
        this.requestJson = requestJson;
    }

    @Override
    public final void run() {
        // Only requestJson is used; tag is stored but never read here.
        PhotoManager.getInstance().handleMode(FYJNI.mainActivity, requestJson);
    }

}
