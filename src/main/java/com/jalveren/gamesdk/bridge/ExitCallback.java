/*
 * Receives the result of SdkController.exit started by ExitTask and passes it, via
 * FYJavaJsBridge.buildResult, to FYJavaJsBridge.callJs under the name "exit".
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class ExitCallback implements ResultCallback {
    final ExitTask task;

    ExitCallback(ExitTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(ResultBase result) {
        FYJavaJsBridge.callJs("exit", FYJavaJsBridge.buildResult(result));
    }
}
