/*
 * Runnable that, when run, passes its account id to SdkController.checkAccount together with an
 * AccountCheckCallback that reports the result.
 */
package com.jalveren.gamesdk.bridge;

final class AccountCheckTask implements Runnable {
    final String accountId;

    AccountCheckTask(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.checkAccount(accountId, new AccountCheckCallback(this));
    }
}
