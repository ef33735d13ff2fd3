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
                    this.listener.onResult(new ResultBase(errCode, "idCardSet failed"));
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
            Log.e("FYSDK", "idCardSet code = " + code + ", msg = " + request);
            this.listener.onResult(new ResultBase(1, "idCardSet failed, code = " + code));
        }
    }
}
