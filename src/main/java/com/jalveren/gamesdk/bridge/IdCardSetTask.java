/*
 * Runnable that sends the stored IdentityInfo to SdkController.checkIdCard with an
 * IdCardSetCallback, so the outcome reaches JS through that callback rather than as a return
 * value.
 */
package com.jalveren.gamesdk.bridge;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.model.IdentityInfo;

final class IdCardSetTask implements Runnable {
    final IdentityInfo params;

    IdCardSetTask(IdentityInfo identityInfo) {
        this.params = identityInfo;
    }

    @Override
    public final void run() {
        SdkController.getInstance();
        FYActivity.getThiz();
        SdkController.checkIdCard(this.params, new IdCardSetCallback(this));
    }
}
