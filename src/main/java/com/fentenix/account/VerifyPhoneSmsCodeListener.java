/*
 * Relays the response to the registration code check to the caller's AccountCallback: a non-null
 * success result goes to onSuccess and a non-null error result goes to onFailure.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONObject;

class VerifyPhoneSmsCodeListener implements IHttpReqTaskListener {

    final AccountManager manager;
    final AccountCallback callback;

    VerifyPhoneSmsCodeListener(AccountManager manager, AccountCallback callback) {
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
    public void onError(final JSONObject result) {
        // As with success, a null error result produces no callback at all.
        if (result != null) {
            callback.onFailure(result);
        }
    }

    @Override
    public void dismissPD() {
    }

}
