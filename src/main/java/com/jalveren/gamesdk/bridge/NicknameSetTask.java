/*
 * Runnable that passes the stored NicknameInfo to SdkController.setNickname together with a
 * NicknameSetCallback, which carries the outcome to JS.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.NicknameInfo;

final class NicknameSetTask implements Runnable {
    final NicknameInfo params;

    NicknameSetTask(NicknameInfo nicknameInfo) {
        this.params = nicknameInfo;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.setNickname(this.params, new NicknameSetCallback(this));
    }
}
