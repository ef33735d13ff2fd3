/*
 * Relays the set-password response to the caller's AccountCallback, sending non-null success
 * results to onSuccess and non-null error results to onFailure.
 */
package com.fentenix.account;

import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONObject;

class SetPasswordListener implements IHttpReqTaskListener{

    final AccountManager manager;
    final AccountCallback callback;

    SetPasswordListener(AccountManager manager,AccountCallback callback){
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExeute(JSONObject result) {
        // A null result ends here with neither callback method invoked, so the caller gets no
        // answer.
        if(result!=null){
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(JSONObject result) {
        if(result!=null){
            callback.onFailure(result);
        }
    }

    @Override
    public void dismissPD() {
    }

}
