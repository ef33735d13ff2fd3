/*
 * Runnable that calls SdkController.init with the bridge's mainActivity, its init JSON and an
 * SdkInitCallback, which later reads that JSON back from this task.
 */
package com.jalveren.gamesdk.bridge;

final class SdkInitTask implements Runnable {
    final String gameServiceJson;

    SdkInitTask(String gameServiceJson) {
        this.gameServiceJson = gameServiceJson;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.init(FYJavaJsBridge.mainActivity, this.gameServiceJson, new SdkInitCallback(this));
    }
}
