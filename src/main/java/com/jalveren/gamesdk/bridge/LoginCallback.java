/*
 * Receives the outcome of SdkController.login started by LoginTask, passes it through
 * FYJavaJsBridge.buildResult to FYJavaJsBridge.callJs under "login", then logs it.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;

final class LoginCallback implements ResultCallback {
    final LoginTask task;

    LoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        FYJavaJsBridge.callJs("login", FYJavaJsBridge.buildResult(resultBase));
        Log.w("pu->gjsb", "login:onCallBack: " + resultBase.toString());
    }
}
