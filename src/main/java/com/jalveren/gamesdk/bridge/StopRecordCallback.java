package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

/**
 * Although built from DeviceInfoTask, this callback reports the stop-recording result to JS as
 * "releaseAudio".
 */
final class StopRecordCallback implements ResultCallback {
    final DeviceInfoTask parentTask;

    StopRecordCallback(DeviceInfoTask deviceInfoTask) {
        this.parentTask = deviceInfoTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "to_js: stopRecordAudio->" + resultBase.toString());
        FYJavaJsBridge.callJs("releaseAudio", FYJavaJsBridge.buildResult(resultBase));
    }
}
