/*
 * Relays the password-check response to the caller's AccountCallback: non-null successes go to
 * onSuccess and non-null errors go to onFailure.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONObject;

class VerifyPasswordListener implements IHttpReqTaskListener {

    final AccountManager manager;
    final AccountCallback callback;

    VerifyPasswordListener(AccountManager manager, AccountCallback callback) {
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
        // A null error result is dropped, so the caller sees neither success nor failure.
        if (result != null) {
            callback.onFailure(result);
        }

    }

    @Override
    public void dismissPD() {

    }

}
