package com.fentenix.sdk.main;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Pay again" of the 5512 dialog: the stored order is started again.
 */
class SdkMainPayHub$RepayClickListener implements DialogInterface.OnClickListener {
    final SdkMainPayHub hub;
    final boolean isCharge;
    final Activity ctx;

    SdkMainPayHub$RepayClickListener(SdkMainPayHub hub, boolean isCharge, Activity ctx) {
        this.hub = hub;
        this.isCharge = isCharge;
        this.ctx = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isCharge) {
            hub.restartCharge(ctx);
        } else {
            hub.restartPay(ctx);
        }
    }
}
