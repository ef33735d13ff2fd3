/*
 * Handles the HTTP result of an ID card real-name request and reports a ResultBase to the bridge
 * listener. Transport failures are logged. Otherwise the JSON body's "code" chooses between
 * forwarding its "data" object and sending a fixed failure text.
 */
package com.jalveren.gamesdk.controller;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证绑定结果监听.
 */
final class IdCardSetCallback implements HttpCallback {
    final AccountManager owner;
    final com.jalveren.gamesdk.bridge.ResultCallback listener;
    
    IdCardSetCallback(AccountManager manager, com.jalveren.gamesdk.bridge.ResultCallback callback) 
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
                // If "code" or "data" is missing, getInt or get throws JSONException, and the
                // catch reports code 1.
                if (response.getInt("code") == 0 && response.get("data") != null)
                {
                    JSONObject data = response.getJSONObject("data");
                    this.listener.onResult(new ResultBase(0, data));
                }
                else
                {
                    this.listener.onResult(new ResultBase(response.getInt("code"), "idCardSet failed"));
                }
            }
            catch (JSONException jsonException)
            {
                jsonException.printStackTrace();
                // A body that cannot be parsed is passed back as the message, e.g. "oops" yields
                // ResultBase(1, "oops").
                this.listener.onResult(new ResultBase(1, body));
            }
        }
        else
        {
            Log.e("FYSDK", "idCardSet code = " + code + ", msg = " + body);
            // Here the listener always sees code 1, and the transport code survives only in the
            // text, e.g. 500 yields ResultBase(1, "idCardSet failed, code = 500").
            this.listener.onResult(new ResultBase(1, "idCardSet failed, code = " + code));
        }
    }
}
