/*
 * Forwards the nickname-change result unchanged to JS under "userNicknameSet", with
 * FYJavaJsBridge.buildResult giving the payload shape.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class NicknameSetCallback implements ResultCallback {
    final NicknameSetTask parentTask;

    NicknameSetCallback(NicknameSetTask nicknameSetTask) {
        this.parentTask = nicknameSetTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        FYJavaJsBridge.callJs("userNicknameSet", FYJavaJsBridge.buildResult(resultBase));
    }
}
