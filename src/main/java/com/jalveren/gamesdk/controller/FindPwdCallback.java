/*
 * Handles the response to a find-password request. On a transport result of 0 it parses the JSON
 * body, stores the returned new password in preferences and passes the data object to the caller's
 * callback; otherwise it reports a failure code. Every path ends in exactly one callback.onResult
 * call.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;
import com.jalveren.gamesdk.network.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class FindPwdCallback implements HttpCallback {
    final AccountManager accountManager;
    final ResultCallback callback;
    final Activity activity;

    FindPwdCallback(AccountManager accountManager, ResultCallback callback
            , Activity activity) {
        super();
        this.accountManager = accountManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, String responseStr) {
        // resultCode is the transport status; 0 means a body arrived, and the body's own code
        // field then decides success.
        if(resultCode == 0) {
            try {
                JSONObject json = new JSONObject(responseStr);
                // org.json's get throws instead of returning null when data is absent, so a
                // missing data key ends in the catch below with code 1.
                if(json.getInt("code") == 0 && json.get("data") != null) {
                    JSONObject data = json.getJSONObject("data");
                    PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.pwd"
                            , data.getString("newPassword"));
                    this.callback.onResult(new ResultBase(0, data));
                }
                else {
                    this.callback.onResult(new ResultBase(json.getInt("code"), "findPwd failed"));
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
                this.callback.onResult(new ResultBase(1, responseStr));
            }
        }
        else {
            Log.e("FYSDK", "findPwd code = " + resultCode + ", msg = " + responseStr);
            this.callback.onResult(new ResultBase(resultCode, "findPwd failed, code = " + resultCode));
        }
    }
}
