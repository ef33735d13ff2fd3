package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;

final class AccountCheckTask implements Runnable {
    final String accountId;

    AccountCheckTask(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity mainActivity = FYJavaJsBridge.mainActivity;
        SdkController.checkAccount(accountId, new AccountCheckCallback(this));
    }
}
