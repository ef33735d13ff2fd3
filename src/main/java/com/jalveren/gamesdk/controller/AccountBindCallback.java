/*
 * Handles the server reply to the register request sent by AccountManager.register. On success it
 * saves the returned account, password and token in preferences, fills the caller's NicknameInfo
 * and forwards the data object to the bridge callback. Every path ends in exactly one
 * callback.onResult call, and code 0 is reported only when both the HTTP layer and the JSON body
 * report 0.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.model.NicknameInfo;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;
import com.jalveren.gamesdk.network.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 账号绑定结果回调
 * </p>
 * 
 */
final class AccountBindCallback implements HttpCallback
{
  final AccountManager manager;
  final com.jalveren.gamesdk.bridge.ResultCallback    callback;
  final Activity registerActivity;
  final NicknameInfo registerInfo;

  AccountBindCallback(AccountManager manager, com.jalveren.gamesdk.bridge.ResultCallback callback, Activity activity, NicknameInfo registerInfo)
  {
    this.manager = manager;
    this.callback = callback;
    this.registerActivity = activity;
    this.registerInfo = registerInfo;
  }
  
  @Override
  public void onResult(int code, String msg)
  {
    // A non-zero code here comes from the HTTP layer and is passed on unchanged as the result
    // code.
    if (code == 0)
    {
      try {
        JSONObject jsonObj = new JSONObject(msg);
        // org.json's get throws JSONException for a missing "data" key, so a reply without data
        // reaches the catch below rather than the else branch.
        if (jsonObj.getInt("code") == 0 && jsonObj.get("data") != null)
        {
          // 将绑定结果按照data的信息拼装返回
          JSONObject dataObj = jsonObj.getJSONObject("data");
          // All four fields are read before any preference is written, so a reply missing one of
          // them reaches the catch with nothing saved.
          String userId = dataObj.getString("userId");
          String token = dataObj.getString("token");
          String account = dataObj.getString("account");
          String pwd = dataObj.getString("password");
          /* 保存用户名、密码*/
          PrefsUtil.putString(registerActivity, "com.jalveren.gamesdk.acct", account);
          PrefsUtil.putString(registerActivity, "com.jalveren.gamesdk.pwd", pwd);
          /* 保存RoleId、itemKey*/
          PrefsUtil.putString(registerActivity, "com.jalveren.gamesdk.roleid", "");
          PrefsUtil.putString(registerActivity, "com.jalveren.gamesdk.roldkey", "");
          /* 保存Token */
          PrefsUtil.putString(registerActivity, "com.jalveren.gamesdk.token", token);

          // The server's userId is stored as the channel id and the token as the user id of the
          // NicknameInfo the caller passed in, so the caller can read them after the callback.
          registerInfo.setChannelId(userId);
          registerInfo.setUserId(token);
          callback.onResult(new ResultBase(0, dataObj));
        }
        else
        {
          callback.onResult(new ResultBase(jsonObj.getInt("code"), "accountBind failed"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // A parse failure reports code 1 with the raw response text as the message.
        callback.onResult(new ResultBase(1, msg));
      }
    }
    else
    {
      Log.e("FYSDK", "accountBind code = " + code + ", msg = " + msg);
      callback.onResult(new ResultBase(code, "accountBind failed, code = " + code));
    }
  }
}
