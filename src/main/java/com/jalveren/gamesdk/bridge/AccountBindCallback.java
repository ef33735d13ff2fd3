/*
 * Receives the result of the account bind started by AccountBindTask and passes it, converted by
 * FYJavaJsBridge.buildResult, to FYJavaJsBridge.callJs under the name "accountBind".
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class AccountBindCallback implements ResultCallback {
    final AccountBindTask task;

    AccountBindCallback(AccountBindTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(ResultBase result) {
        FYJavaJsBridge.callJs("accountBind", FYJavaJsBridge.buildResult(result));
    }
}
