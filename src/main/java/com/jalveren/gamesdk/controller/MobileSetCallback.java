/*
 * Handles the HTTP result of a mobile number bind request and reports a ResultBase to the bridge
 * listener. A nonzero transport code is logged and forwarded. Otherwise the parsed body's "code"
 * chooses between passing its "data" object and sending a fixed failure text.
 */
package com.jalveren.gamesdk.controller;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号绑定结果回调.
 */
final class MobileSetCallback implements HttpCallback {
    final AccountManager owner;
    final com.jalveren.gamesdk.bridge.ResultCallback listener;
    
    MobileSetCallback(AccountManager manager, com.jalveren.gamesdk.bridge.ResultCallback callback) 
    {
        this.owner = manager;
        this.listener = callback;
    }
    @Override
    public final void onResult(int code, String body)
    {
        if (code == 0)
        {
            try
            {
                JSONObject response = new JSONObject(body);
                // If "code" or "data" is missing, a JSONException is thrown, which the catch turns
                // into code 1.
                if (response.getInt("code") == 0 && response.get("data") != null)
                {
                    JSONObject data = response.getJSONObject("data");
                    this.listener.onResult(new ResultBase(0, data));
                }
                else
                {
                    this.listener.onResult(new ResultBase(response.getInt("code"), "mobileSet failed"));
                }
            }
            catch (JSONException jsonException)
            {
                jsonException.printStackTrace();
                // A body that cannot be parsed becomes the message, e.g. "oops" yields
                // ResultBase(1, "oops").
                this.listener.onResult(new ResultBase(1, body));
            }
        }
        else
        {
            Log.e("FYSDK", "mobileSet code = " + code + ", msg = " + body);
            // The transport code is forwarded, e.g. 502 yields ResultBase(502, "mobileSet failed,
            // code = 502").
            this.listener.onResult(new ResultBase(code, "mobileSet failed, code = " + code));
        }
    }
}
