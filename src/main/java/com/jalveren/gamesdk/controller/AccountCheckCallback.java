/*
 * Turns the reply to AccountManager.checkAccount into one ResultBase for the bridge callback. It
 * returns the "data" object with code 0 when the body's code is 0, and the body's own code for a
 * rejected query. Unparsable JSON gives code 1 with the raw text, and a transport failure gives
 * the HTTP layer's code.
 */
package com.jalveren.gamesdk.controller;

import android.util.Log;

import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 账号查询结果回调
 * </p>
 */
final class AccountCheckCallback implements HttpCallback
{
  final AccountManager manager;
  final com.jalveren.gamesdk.bridge.ResultCallback    callback;

  AccountCheckCallback(AccountManager manager, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }
  
  @Override
  public void onResult(int code, String msg)
  {
    if (code == 0)
    {
      try {
        JSONObject jsonObj = new JSONObject(msg);
        // A missing "data" key makes get throw, which sends the reply to the catch and reports
        // code 1.
        if (jsonObj.getInt("code") == 0 && jsonObj.get("data") != null)
        {
          // 将data的信息返回
          JSONObject dataObj = jsonObj.getJSONObject("data");
          callback.onResult(new ResultBase(0, dataObj));
        }
        else
        {
          callback.onResult(new ResultBase(jsonObj.getInt("code"), "accountCheck failed"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
        callback.onResult(new ResultBase(1, msg));
      }
    }
    else
    {
      Log.e("FYSDK", "accountCheck code = " + code + ", msg = " + msg);
      callback.onResult(new ResultBase(code, "accountCheck failed, code = " + code));
    }
  }
}
