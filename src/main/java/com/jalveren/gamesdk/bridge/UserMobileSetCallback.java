package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class UserMobileSetCallback implements ResultCallback {
    final ThirdSdkInitTask task;

    UserMobileSetCallback(ThirdSdkInitTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(ResultBase result) {
        // Although built from a ThirdSdkInitTask, the result is reported as "userMobileSet".
        FYJavaJsBridge.callJs("userMobileSet", FYJavaJsBridge.buildResult(result));
    }
}
