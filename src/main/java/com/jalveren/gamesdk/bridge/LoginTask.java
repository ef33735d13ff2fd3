package com.jalveren.gamesdk.bridge;

import android.util.Log;

final class LoginTask implements Runnable {
    final String userToken;
    final String loginData;

    LoginTask(String userToken, String loginData) {
        this.userToken = userToken;
        this.loginData = loginData;
    }

    @Override
    public final void run() {
        // With a third-party login the token is sent to the JS side through the shared
        // refletParams and the SDK login is skipped.
        if (FYJavaJsBridge.is3rdLogin) {
            // refletParams is whatever object was last assigned to it, so the action and data set
            // earlier by other tasks are overwritten here.
            FYJavaJsBridge.refletParams.setData(this.userToken);
            FYJavaJsBridge.refletParams.setAction("login");
            FYJavaJsBridge.reflectThirdSdkToJs(FYJavaJsBridge.refletParams);
            return;
        }
        // loginParams is shared static state; each login overwrites the token, data and mode of
        // the previous one.
        FYJavaJsBridge.loginParams.setUserToken(this.userToken);
        FYJavaJsBridge.loginParams.setLoginData(this.loginData);
        FYJavaJsBridge.loginParams.setLoginMode(FYJavaJsBridge.loginMode);
        Log.w("pu->gjsb", "run: loginParams->" + FYJavaJsBridge.loginParams.toString());
        SdkController.getInstance();
        SdkController.login(FYJavaJsBridge.mainActivity, FYJavaJsBridge.loginParams, new LoginCallback(this));
    }
}
