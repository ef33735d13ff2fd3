package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.controller.PhotoManager;

final class SdkLaunchTask implements Runnable {
    final String tag, param;

    SdkLaunchTask(String tag, String param) {
        this.tag = tag;
        this.param = param;
    }

    @Override
    public final void run() {
        // Only param is used; tag is stored but never read here.
        PhotoManager.getInstance().handleMode(FYJNI.mainActivity, param);
    }

}
