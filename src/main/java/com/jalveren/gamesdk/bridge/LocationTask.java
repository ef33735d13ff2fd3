package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

/**
 * Runs fetchSessionInfo; the main activity is read but never used.
 */
final class LocationTask implements Runnable {
    LocationTask() {
    }

    @Override
    public void run() {
        SdkController.getInstance();
        FYActivity act = FYJavaJsBridge.mainActivity;
        SdkController.fetchSessionInfo(new LocationCallback(this));
    }

}
