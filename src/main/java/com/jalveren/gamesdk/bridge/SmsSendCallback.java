/*
 * Forwards the SMS-send result unchanged to JS under "smsSend", with FYJavaJsBridge.buildResult
 * giving the payload shape.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class SmsSendCallback implements ResultCallback {
    final SmsSendTask parentTask;

    SmsSendCallback(SmsSendTask smsSendTask) {
        this.parentTask = smsSendTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        FYJavaJsBridge.callJs("smsSend", FYJavaJsBridge.buildResult(resultBase));
    }
}
