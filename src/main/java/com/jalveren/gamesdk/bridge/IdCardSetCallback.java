/*
 * Forwards the identity-card check result to JS as "idCardSet" via FYJavaJsBridge.buildResult,
 * without inspecting or altering it.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.model.ResultBase;

final class IdCardSetCallback implements ResultCallback {
    final IdCardSetTask parentTask;

    IdCardSetCallback(IdCardSetTask idCardSetTask) {
        this.parentTask = idCardSetTask;
    }

    @Override
    public final void onResult(ResultBase resultBase) {
        FYJavaJsBridge.callJs("idCardSet", FYJavaJsBridge.buildResult(resultBase));
    }
}
