/*
 * Runnable that starts a login along one of two paths, chosen by FYJavaJsBridge.is3rdLogin at run
 * time: the login JSON and action "login" go into the shared refletParams for reflectThirdSdkToJs,
 * or the shared loginParams are filled and SdkController.login is called with a LoginCallback.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

final class LoginTask implements Runnable {
    final String loginJson;
    final String loginTag;

    LoginTask(String loginJson, String loginTag) {
        this.loginJson = loginJson;
        this.loginTag = loginTag;
    }

    @Override
    public final void run() {
        if (FYJavaJsBridge.is3rdLogin) {
            FYJavaJsBridge.refletParams.setData(this.loginJson);
            FYJavaJsBridge.refletParams.setAction("login");
            FYJavaJsBridge.reflectThirdSdkToJs(FYJavaJsBridge.refletParams);
            return;
        }
        FYJavaJsBridge.loginParams.setLoginJson(this.loginJson);
        FYJavaJsBridge.loginParams.setLoginTag(this.loginTag);
        // The mode comes from the bridge, not from this task; SdkController.login switches on it,
        // so a null mode throws there.
        FYJavaJsBridge.loginParams.setLoginMode(FYJavaJsBridge.loginMode);
        Log.w("pu->gjsb", "run: loginParams->" + FYJavaJsBridge.loginParams.toString());
        SdkController.getInstance();
        SdkController.login(FYJavaJsBridge.mainActivity, FYJavaJsBridge.loginParams, new LoginCallback(this));
    }
}
