/*
 * Tracks connectivity broadcasts and reports network-type changes to the activity. It uses the
 * activity's prevConnType field as the last reported state. A connected network is reported only
 * when its type differs from that state. Having no active connection is reported as -1.
 */
package com.jalveren.gamesdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

final class NetworkChangeReceiver extends BroadcastReceiver {
    final FYActivity activity;

    private NetworkChangeReceiver(FYActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    NetworkChangeReceiver(FYActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Nothing happens until the activity has set connectivityManager.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && this.activity.connectivityManager != null) {
            // The fresh NetworkInfo is stored on the activity, so the activity and this receiver
            // share the latest snapshot.
            this.activity.networkInfo = this.activity.connectivityManager.getActiveNetworkInfo();
            if (this.activity.networkInfo != null && this.activity.networkInfo.isConnected()) {
                int connType = this.activity.networkInfo.getType();
                if (this.activity.prevConnType != connType) {
                    Log.w(FYActivity.class.getSimpleName(),
                            "Network state has been changed: connType=" + connType);
                    this.activity.onConnectionChange(connType);
                    this.activity.prevConnType = connType;
                }
            } else {
                // Unlike the connected branch, -1 is reported on every broadcast without a
                // connection, even when prevConnType is already -1.
                this.activity.onConnectionChange(-1);
                this.activity.prevConnType = -1;
            }
        }

    }
}
