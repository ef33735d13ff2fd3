/*
 * Receives the account-binding result, logs it, and forwards it to JS under the callback name
 * "bindAcctNew" in the shape built by FYJavaJsBridge.buildResult.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

final class BindAcctCallback implements ResultCallback {
    final BindAcctTask parentTask;

    BindAcctCallback(BindAcctTask bindAcctTask) {
        this.parentTask = bindAcctTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "bindAcctNew onResult: rb->" + resultBase.toString());
        FYJavaJsBridge.callJs("bindAcctNew", FYJavaJsBridge.buildResult(resultBase));
    }
}
