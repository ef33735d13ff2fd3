/*
 * Forwards the password-change result unchanged to JS under "userPasswordSet", with
 * FYJavaJsBridge.buildResult giving the payload shape.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class PasswordSetCallback implements ResultCallback {
    final PasswordSetTask parentTask;

    PasswordSetCallback(PasswordSetTask passwordSetTask) {
        this.parentTask = passwordSetTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        FYJavaJsBridge.callJs("userPasswordSet", FYJavaJsBridge.buildResult(resultBase));
    }
}
