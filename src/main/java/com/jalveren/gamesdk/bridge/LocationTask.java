package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

/**
 * Runs locate; the main activity is read but never used.
 */
final class LocationTask implements Runnable {
    LocationTask() {
    }

    @Override
    public void run() {
        SdkController.getInstance();
        FYActivity act = FYJavaJsBridge.mainActivity;
        SdkController.locate(new LocationCallback(this));
    }

}
