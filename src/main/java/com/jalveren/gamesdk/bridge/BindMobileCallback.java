/*
 * Receives a ResultBase, logs it, then passes it through FYJavaJsBridge.buildResult to
 * FYJavaJsBridge.callJs under the name "bindMobileNoNew".
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

final class BindMobileCallback implements ResultCallback {
    final BindMobileTask task;

    BindMobileCallback(BindMobileTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        // Logging comes first, so a null result throws here and callJs is never reached.
        Log.w("pu->gjsb", "bindMobileNoNew onResult: rb->"+resultBase.toString());
        FYJavaJsBridge.callJs("bindMobileNoNew", FYJavaJsBridge.buildResult(resultBase));
    }
}
