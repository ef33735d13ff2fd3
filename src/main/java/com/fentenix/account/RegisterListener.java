/*
 * Relays the registration response to the caller's AccountCallback: non-null success results go to
 * onSuccess, non-null error results go to onFailure, and null results are dropped with no
 * callback.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONObject;

class RegisterListener implements IHttpReqTaskListener {

    final AccountManager manager;
    final AccountCallback callback;

    /**
     * doRegister creates this listener only when the callback is non-null.
     */
    RegisterListener(AccountManager manager, AccountCallback callback) {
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
