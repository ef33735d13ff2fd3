/*
 * Runnable holding a NicknameInfo; when run, it calls SdkController.register with the activity
 * from FYActivity.getThiz() and an AccountBindCallback that reports the outcome under
 * "accountBind".
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.NicknameInfo;

final class AccountBindTask implements Runnable {
    final NicknameInfo bindInfo;

    AccountBindTask(NicknameInfo bindInfo) {
        this.bindInfo = bindInfo;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.register(FYActivity.getThiz(), bindInfo, new AccountBindCallback(this));
    }
}
