/*
 * Relays the password-reset response to the caller's AccountCallback: a non-null success result
 * goes to onSuccess, a non-null error result goes to onFailure, and a null one is dropped.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONObject;

class ResetPasswordListener implements IHttpReqTaskListener {

    final AccountManager manager;
    final AccountCallback callback;

    ResetPasswordListener(AccountManager manager, AccountCallback callback) {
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

    /**
     * Left empty, so finishing this request does not close a loading dialog.
     */
    @Override
    public void dismissPD() {
    }

}
