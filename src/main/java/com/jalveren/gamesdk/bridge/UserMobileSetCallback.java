/*
 * Receives a ResultBase and passes it, converted by FYJavaJsBridge.buildResult, to
 * FYJavaJsBridge.callJs under the name "userMobileSet".
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class UserMobileSetCallback implements ResultCallback {
    final UserMobileSetTask task;

    UserMobileSetCallback(UserMobileSetTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(ResultBase result) {
        FYJavaJsBridge.callJs("userMobileSet", FYJavaJsBridge.buildResult(result));
    }
}
