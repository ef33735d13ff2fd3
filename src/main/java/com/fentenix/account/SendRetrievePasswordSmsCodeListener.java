/*
 * Relays the response to the retrieval SMS request to the caller's AccountCallback, forwarding
 * non-null success results to onSuccess and non-null errors to onFailure.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONObject;

class SendRetrievePasswordSmsCodeListener implements IHttpReqTaskListener {

    final AccountManager manager;
    final AccountCallback callback;

    /**
     * Created only by doSendRetrievePasswordSmsCode; the callback must be non-null, because any
     * non-null result calls it directly.
     */
    SendRetrievePasswordSmsCodeListener(AccountManager manager,
            AccountCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExeute(JSONObject result) {
        if (result != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(JSONObject result) {
        if (result != null) {
            callback.onFailure(result);
        }
    }

    @Override
    public void dismissPD() {

    }

}
