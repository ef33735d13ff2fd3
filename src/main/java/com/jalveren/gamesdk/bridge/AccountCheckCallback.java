/*
 * Receives the result of SdkController.checkAccount started by AccountCheckTask and passes it, via
 * FYJavaJsBridge.buildResult, to FYJavaJsBridge.callJs under the name "accountCheck".
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class AccountCheckCallback implements ResultCallback {
    final AccountCheckTask task;

    AccountCheckCallback(AccountCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(ResultBase result) {
        FYJavaJsBridge.callJs("accountCheck", FYJavaJsBridge.buildResult(result));
    }
}
