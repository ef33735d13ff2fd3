package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

/**
 * Logs the result of locate and sends it to JS as "get_location".
 */
final class LocationCallback implements ResultCallback {
    final LocationTask parentTask;

    LocationCallback(LocationTask task) {
        this.parentTask = task;
    }

    @Override
    public void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "onResult: getLocation->" + resultBase.toString());
        FYJavaJsBridge.callJs("get_location", FYJavaJsBridge.buildResult(resultBase));
    }
}
