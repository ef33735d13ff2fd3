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
    public final void onResult(int code, String request)
    {
        if (code == 0)
        {
            try
            {
                JSONObject jSONObject = new JSONObject(request);
                if (jSONObject.getInt("code") == 0 && jSONObject.get("data") != null)
                {
                    JSONObject data = jSONObject.getJSONObject("data");
                    String newPwd = data.getString("newPassword");
                    PrefsUtil.putString(activity, "com.jalveren.gamesdk.pwd", newPwd);
                    this.listener.onResult(new ResultBase(0, data));
                }
                else
                {
                    int errCode = jSONObject.getInt("code");
                    this.listener.onResult(new ResultBase(errCode, "pwdSet failed"));
                }
            }
            catch (JSONException jsonException)
            {
                jsonException.printStackTrace();
                this.listener.onResult(new ResultBase(1, request));
            }
        }
        else
        {
            Log.e("FYSDK", "pwdSet code = " + code + ", msg = " + request);
            this.listener.onResult(new ResultBase(code, "pwdSet failed, code = " + code));
        }
    }
}
