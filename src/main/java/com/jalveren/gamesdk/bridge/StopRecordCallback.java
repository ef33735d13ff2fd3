/*
 * StopRecordTask creates this for its call with request code 10002. It logs the result under the
 * stopRecordAudio label, while JS receives it under a different name.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

/**
 * Reports the stop-recording result to JS as "releaseAudio".
 */
final class StopRecordCallback implements ResultCallback {
    final StopRecordTask parentTask;

    StopRecordCallback(StopRecordTask stopRecordTask) {
        this.parentTask = stopRecordTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "to_js: stopRecordAudio->" + resultBase.toString());
        FYJavaJsBridge.callJs("releaseAudio", FYJavaJsBridge.buildResult(resultBase));
    }
}
