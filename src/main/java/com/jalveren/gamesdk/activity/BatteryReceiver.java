/*
 * Keeps the activity's currBattery field up to date from battery broadcasts as a whole-number
 * percentage.
 */
package com.jalveren.gamesdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
    final FYActivity activity;

    private BatteryReceiver(FYActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    BatteryReceiver(FYActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 0);
        // Integer scaling to 0–100, e.g. level 45 of scale 50 gives 4500 / 50 = 90; fractions are
        // truncated.
        this.activity.currBattery = level * 100 / scale;
    }
}
