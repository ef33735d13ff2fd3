/*
 * Relays the response to the retrieval code check, the step before a reset, to the caller's
 * AccountCallback: non-null successes go to onSuccess and non-null errors go to onFailure.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONObject;

class VerifyRetrievePhoneSmsCodeListener implements IHttpReqTaskListener {

    final AccountManager manager;
    final AccountCallback callback;

    VerifyRetrievePhoneSmsCodeListener(AccountManager manager,
            AccountCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExeute(JSONObject result) {
        // A null result is dropped here, so the caller is never told the outcome.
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
