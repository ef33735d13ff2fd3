package com.jalveren.gamesdk.controller;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号绑定结果回调.
 */
final class AccountBindNewCallback implements HttpCallback {
    final AccountManager owner;
    final com.jalveren.gamesdk.bridge.ResultCallback listener;

    AccountBindNewCallback(AccountManager manager, com.jalveren.gamesdk.bridge.ResultCallback callback) 
    {
        this.owner = manager;
        this.listener = callback;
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
                    this.listener.onResult(new ResultBase(0, data));
                }
                else
                {
                    int errCode = jSONObject.getInt("code");
                    this.listener.onResult(new ResultBase(errCode, "accountBind failed"));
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
            Log.e("FYSDK", "accountBind code = " + code + ", msg = " + request);
            this.listener.onResult(new ResultBase(code, "accountBind failed, code = " + code));
        }
    }
}
