/*
 * A started, unbound service whose onCreate launches one BackgroundCheckTask thread; the two share
 * the running flag, which onDestroy clears to end that thread, and the backgroundTime counter the
 * thread keeps.
 */
package com.jalveren.gamesdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class CheckBackgroundService extends Service {
    volatile boolean running = true;
    int backgroundTime = 0;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Thread thread = new Thread(new BackgroundCheckTask(this));
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only ends the polling loop on its next check, up to 5 seconds later.
        running = false;
    }


}
