/*
 * Logs the voice-level result and forwards it unchanged to JS under "uploadVoicesLevel";
 * UploadVoicesLevelTask creates it for its call with request code 10004.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

final class UploadVoicesLevelCallback implements ResultCallback {
    final UploadVoicesLevelTask parentTask;

    UploadVoicesLevelCallback(UploadVoicesLevelTask uploadVoicesLevelTask) {
        this.parentTask = uploadVoicesLevelTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "to_js: uploadVoicesLevel->" + resultBase.toString());
        FYJavaJsBridge.callJs("uploadVoicesLevel", FYJavaJsBridge.buildResult(resultBase));
    }
}
