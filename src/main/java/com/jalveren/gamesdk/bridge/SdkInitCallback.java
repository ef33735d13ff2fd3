/*
 * Receives the init result and forwards it, together with the original init JSON and action
 * "sdkInit", to FYJavaJsBridge.reflectThirdSdkToJs.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.AuthResult;
import com.jalveren.gamesdk.model.ResultBase;

final class SdkInitCallback implements ResultCallback {
    final SdkInitTask sdkInitTask;

    SdkInitCallback(SdkInitTask sdkInitTask) {
        this.sdkInitTask = sdkInitTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        // A fresh AuthResult replaces the shared refletParams, so login, pay and exit tasks that
        // run afterwards write into this object.
        FYJavaJsBridge.refletParams = new AuthResult();
        FYJavaJsBridge.refletParams.setData(this.sdkInitTask.gameServiceJson);
        FYJavaJsBridge.refletParams.setAction("sdkInit");
        FYJavaJsBridge.refletParams.setResult(resultBase);
        FYJavaJsBridge.reflectThirdSdkToJs(FYJavaJsBridge.refletParams);
    }
}
