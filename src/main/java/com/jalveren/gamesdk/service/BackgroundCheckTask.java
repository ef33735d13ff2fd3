/*
 * Runs on a worker thread and every five seconds checks whether one specific activity is on top.
 * Each miss adds 5000 ms to the service's backgroundTime, each hit resets it, and a count past 90
 * seconds stops the service. It loops until the service clears its volatile running flag.
 */
package com.jalveren.gamesdk.service;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

final class BackgroundCheckTask implements Runnable {
    final CheckBackgroundService service;

    BackgroundCheckTask(CheckBackgroundService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        while (service.running) {
            String activityName;
            String packageName = this.service.getPackageName();
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);

            if (runningTasks != null) {
                activityName = runningTasks.get(0).topActivity.getClassName();
            } else {
                activityName = null;
            }
            // Any other top activity, even one from this app, counts as background.
            if (packageName != null && packageName.startsWith("com.jalveren.fyplatform") && activityName != null && activityName.equals("com.jalveren.fyplatform.AppActivity")) {
                // check forGround
                Log.i("CheckBackgroundService", "app isRunningForeGround");
                this.service.backgroundTime = 0;

            } else {
                //  check backGround
                Log.i("CheckBackgroundService", "app isRunningBackGround");
                this.service.backgroundTime += 5000;
                // Exceeding 90000 needs 19 misses in a row (95000); stopSelf only asks the system
                // to stop, so the loop runs on until onDestroy clears running.
                if (this.service.backgroundTime > 90000) {
                    Log.w("CheckBackgroundService", "app kill itself in background");
                    this.service.stopSelf();
                }
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
