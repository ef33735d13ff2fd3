/*
 * Runnable that submits the stored NicknameInfo to SdkController.bindAccountNew; run returns
 * nothing, and the result arrives later through BindAcctCallback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.NicknameInfo;

final class BindAcctTask implements Runnable {
    final NicknameInfo params;

    BindAcctTask(NicknameInfo nicknameInfo) {
        this.params = nicknameInfo;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.bindAccountNew(this.params, new BindAcctCallback(this));
    }
}
