/*
 * Runnable that passes the current FYActivity, the stored PasswordParams and a PasswordSetCallback
 * to SdkController.setPassword; the outcome reaches JS through that callback.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.PasswordParams;

final class PasswordSetTask implements Runnable {
    final PasswordParams params;

    PasswordSetTask(PasswordParams passwordParams) {
        this.params = passwordParams;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        SdkController.setPassword(FYActivity.getThiz(), this.params, new PasswordSetCallback(this));
    }
}
