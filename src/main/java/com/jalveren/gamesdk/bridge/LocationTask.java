/*
 * Takes no input; run hands SdkController.locate a LocationCallback, which carries the location
 * result to JS.
 */
package com.jalveren.gamesdk.bridge;

/**
 * Runs locate.
 */
final class LocationTask implements Runnable {
    LocationTask() {
    }

    @Override
    public void run() {
        SdkController.getInstance();
        SdkController.locate(new LocationCallback(this));
    }

}
