/*
 * Logs the recording result and forwards it unchanged to JS under "recordAudio"; RecordAudioTask
 * creates it for its call with request code 10001.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

final class RecordAudioCallback implements ResultCallback {
    final RecordAudioTask parentTask;

    RecordAudioCallback(RecordAudioTask recordAudioTask) {
        this.parentTask = recordAudioTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "to_js: recordAudio->" + resultBase.toString());
        FYJavaJsBridge.callJs("recordAudio", FYJavaJsBridge.buildResult(resultBase));
    }
}
