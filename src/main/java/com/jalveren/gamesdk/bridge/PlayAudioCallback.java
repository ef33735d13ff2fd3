/*
 * Logs the playback result and forwards it unchanged to JS under "playAudio"; PlayAudioTask passes
 * it along with request code 10003.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

final class PlayAudioCallback implements ResultCallback {
    final PlayAudioTask parentTask;

    PlayAudioCallback(PlayAudioTask playAudioTask) {
        this.parentTask = playAudioTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "to_js: playAudio->" + resultBase.toString());
        FYJavaJsBridge.callJs("playAudio", FYJavaJsBridge.buildResult(resultBase));
    }
}
