package com.fentenix.interfaces.callback;

/**
 * The outcome of a pay channel, or of the web pay.
 */
public interface PayCallback {

    void onPaySuccess();

    void onPayFail(String retMsg);

    /**
     * A cancel carries a request code, not a message.
     */
    void onPayCancel(int requestCode);
}
