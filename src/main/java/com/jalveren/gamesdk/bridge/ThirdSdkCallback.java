/*
 * The JS callback name is read from the stored AuthResult only when onResult runs, so a change to
 * its action before then changes the target.
 */
package com.jalveren.gamesdk.bridge;

import android.util.Log;

import com.jalveren.gamesdk.model.AuthResult;
import com.jalveren.gamesdk.model.ResultBase;

/**
 * Sends a third-party SDK result to JS, under the action held in the AuthResult.
 */
final class ThirdSdkCallback implements ResultCallback {
    final AuthResult params;

    ThirdSdkCallback(AuthResult authResult) {
        this.params = authResult;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        Log.w("pu->gjsb", "reflectThirdSdkToJs onResult: " + resultBase);
        // Example: a stored result with code 1 turns even an incoming code 0 into a failure with
        // the message "sdk init fail"; a null stored result skips this check.
        if (this.params.getResult() != null && (this.params.getResult().getCode() == 1 || resultBase.getCode() == 1)) {
            resultBase.markFailure();
            resultBase.setMsg("sdk init fail");
        }
        FYJavaJsBridge.callJs(this.params.getAction(), FYJavaJsBridge.buildResult(resultBase));
    }
}
