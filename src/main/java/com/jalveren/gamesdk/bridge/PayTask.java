/*
 * Runnable that, with no flag check, writes the pay data and action "pay" into the shared
 * refletParams and hands them to FYJavaJsBridge.reflectThirdSdkToJs.
 */
package com.jalveren.gamesdk.bridge;

final class PayTask implements Runnable {
    final String payData;

    PayTask(String payData) {
        this.payData = payData;
    }

    @Override
    public final void run() {
        FYJavaJsBridge.refletParams.setData(this.payData);
        FYJavaJsBridge.refletParams.setAction("pay");
        FYJavaJsBridge.reflectThirdSdkToJs(FYJavaJsBridge.refletParams);
    }
}
