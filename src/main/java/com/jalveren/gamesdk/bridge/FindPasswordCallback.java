/*
 * Forwards the password-recovery result unchanged to JS as "userFindPassWord", wrapped by
 * FYJavaJsBridge.buildResult, with no logging or checks of its own.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class FindPasswordCallback implements ResultCallback {
    final FindPasswordTask parentTask;

    FindPasswordCallback(FindPasswordTask findPasswordTask) {
        this.parentTask = findPasswordTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        FYJavaJsBridge.callJs("userFindPassWord", FYJavaJsBridge.buildResult(resultBase));
    }
}
