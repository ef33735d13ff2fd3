/*
 * Turns the user-check reply requested by BaseAccount.checkUser into one ResultBase for the
 * caller. A code of 0 yields a JSON string with result 0, the user id and the original login
 * parameter text. Any other code, a parse error or a transport failure yields code 1 with "fail".
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ExtraData;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 登录响应回调处理
 * </p>
 * 
 */
final class LoginResponseHandler implements ResponseCallback
{
  final BaseAccount account;
  final ExtraData   loginParams;
  final ResultCallback    callback;
  final Activity           activity;

  LoginResponseHandler(BaseAccount account, ExtraData loginParams, ResultCallback callback, Activity activity)
  {
    this.account = account;
    this.loginParams = loginParams;
    this.callback = callback;
    this.activity = activity;
  }

  @Override
  public final void onSuccess(String response)
  {
    try
    {
      JSONObject jsonObj = new JSONObject(response);
      int code = jsonObj.getInt("code");

      // Only 0 counts as success; other server codes are not passed on.
      switch(code)
      {
        case 0:// 校验成功
          // The login username is the fallback id. For example,
          // {"code":0,"data":{"accountId":"a1"}} gives userid "a1" and sets BaseAccount.acctId,
          // while {"code":0} gives loginParams.value.
          String outUserId = loginParams.value;
          if (jsonObj.has("data")) {
            // A "data" value that is not a JSON object throws here, so even a code-0 reply then
            // reports failure.
            JSONObject data = jsonObj.getJSONObject("data");
            if (data.has(BaseAccount.KEY_SDK_ACCTID)) {
              outUserId = data.getString(BaseAccount.KEY_SDK_ACCTID);
              BaseAccount.acctId = outUserId;
            }
          }
          com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
          json.put("result", 0);
          json.put("userid", outUserId);
          json.put("realParamStr", loginParams.name);

          callback.onResult(new ResultBase(0, json.toJSONString()));
          // Runs only after the callback has received the result, and passes an empty string as
          // the id.
          account.onLoginSuccess(activity, "");
          break;
        default:
          callback.onResult(new ResultBase(1, "fail"));
          break;
      }
    }
    catch(JSONException e)
    {
      e.printStackTrace();
      callback.onResult(new ResultBase(1, "fail"));
    }
  }

  @Override
  public final void onFailure(String error)
  {
    callback.onResult(new ResultBase(1, "fail"));
  }
}
