package com.fentenix.sdk.main;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Go on querying" of the 5512 dialog: the stored order's trade is queried.
 */
class SdkMainPayHub$ContinueQueryClickListener implements DialogInterface.OnClickListener {
    final SdkMainPayHub hub;
    final Activity ctx;
    final boolean isCharge;

    SdkMainPayHub$ContinueQueryClickListener(SdkMainPayHub hub, Activity ctx, boolean isCharge) {
        this.hub = hub;
        this.ctx = ctx;
        this.isCharge = isCharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String OT = hub.payOrderRsp != null ? hub.payOrderRsp.OT : "";
        hub.queryOrder(ctx, isCharge, hub.orderBeanRestart.getTT(), OT);
    }
}
