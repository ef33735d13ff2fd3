/*
 * Relays the login response to the caller's AccountCallback: a non-null success result goes to
 * onSuccess, a non-null error result goes to onFailure, and a null result is dropped.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.ui.widget.IPayLoadingDialog;

import org.json.JSONObject;

class LoginListener implements IHttpReqTaskListener {

    final AccountManager manager;
    final AccountCallback callback;

    LoginListener(AccountManager manager, AccountCallback callback) {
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
     * The only account listener whose dismissPD does anything; it closes the shared loading dialog
     * through a static call.
     */
    @Override
    public void dismissPD() {
        // 关闭对话框
        IPayLoadingDialog.dismissDialog();
    }

}
