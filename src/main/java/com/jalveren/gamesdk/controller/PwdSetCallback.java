/*
 * Handles the result of a password change request. On success it stores the returned newPassword
 * through PrefsUtil and then reports a ResultBase to the bridge listener. Transport, server and
 * parsing failures are reported to the listener with a code and a text, and nothing is stored.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;
import com.jalveren.gamesdk.network.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码设置回调.
 */
final class PwdSetCallback implements HttpCallback {
    final Activity activity;
    final AccountManager owner;
    final com.jalveren.gamesdk.bridge.ResultCallback listener;

    PwdSetCallback(AccountManager manager, com.jalveren.gamesdk.bridge.ResultCallback callback, Activity activity) 
    {
        this.owner = manager;
        this.listener = callback;
        this.activity = activity;
    }
    @Override
    public final void onResult(int code, String body)
    {
        if (code == 0)
        {
            try
            {
                JSONObject response = new JSONObject(body);
                if (response.getInt("code") == 0 && response.get("data") != null)
                {
                    JSONObject data = response.getJSONObject("data");
                    // A missing "newPassword" throws JSONException, so the listener gets code 1
                    // and nothing is saved.
                    String newPwd = data.getString("newPassword");
                    // The password is written under this preference key before the listener hears
                    // of success.
                    PrefsUtil.putString(activity, "com.jalveren.gamesdk.pwd", newPwd);
                    this.listener.onResult(new ResultBase(0, data));
                }
                else
                {
                    this.listener.onResult(new ResultBase(response.getInt("code"), "pwdSet failed"));
                }
            }
            catch (JSONException jsonException)
            {
                jsonException.printStackTrace();
                this.listener.onResult(new ResultBase(1, body));
            }
        }
        else
        {
            Log.e("FYSDK", "pwdSet code = " + code + ", msg = " + body);
            // The transport code is forwarded, e.g. 403 yields ResultBase(403, "pwdSet failed,
            // code = 403").
            this.listener.onResult(new ResultBase(code, "pwdSet failed, code = " + code));
        }
    }
}
