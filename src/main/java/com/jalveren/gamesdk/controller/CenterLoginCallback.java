/*
 * Handles the reply to the center login request and, on success, hands off to the game login step.
 * A transport code of 0 and a JSON "code" of 0 cause the account fields in "data" to be copied
 * into the shared LoginParams. LoginController.requestGameLogin then gets the same params,
 * callback and activity, with saveRoleId false. Every other outcome reports an error ResultBase
 * straight to the callback.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class CenterLoginCallback implements HttpCallback
{
    CenterLoginCallback(LoginController loginManager, com.jalveren.gamesdk.bridge.ResultCallback callback, LoginParams userInfo, Activity activity)
    {
        this.loginManager = loginManager;
        this.callback = callback;
        this.userInfo = userInfo;
        this.activity = activity;
    }

    @Override
    public final void onResult(int resCode, String resData)
    {
        // resCode is the transport result; only 0 means there is a response body to parse.
        if (resCode == 0)
        {
            try
            {
                JSONObject web_json = new JSONObject(resData);
                // The && stops before get("data") when the code is non-zero. When the code is 0,
                // org.json's get throws if "data" is absent rather than returning null, so a
                // missing data object ends in the catch block, not the else branch.
                if ((web_json.getInt("code") == 0) && (web_json.get("data") != null))
                {
                    JSONObject data = web_json.getJSONObject("data");
                    // getString and getInt throw on any absent key, so every one of these fields
                    // must be present. Only mobile uses optLong, which gives 0 when the key is
                    // missing or not numeric.
                    String centerId = data.getString("userId");
                    String centerToken = data.getString("token");

                    String centerAcct = data.getString("account");
                    String centerPwd = data.getString("password");

                    String centerIdCard = data.getString("idCard");
                    long centerMobile = data.optLong("mobile");
                    String centerRealname = data.getString("realName");
                    String centerEmail = data.getString("email");
                    int centerGender = data.getInt("gender");
                    String centerSign = data.getString("sign");
                    String centerIcon = data.getString("icon");
                    int centerIconStatus = data.getInt("iconStatus");

                    // The params object is changed in place, and the game login step below
                    // receives this same object.
                    this.userInfo.setAccount(centerAcct);
                    this.userInfo.setPassword(centerPwd);
                    this.userInfo.setUserId(centerId);
                    this.userInfo.setToken(centerToken);
                    this.userInfo.setIdCard(centerIdCard);
                    this.userInfo.setMobile(centerMobile);
                    this.userInfo.setRealName(centerRealname);
                    this.userInfo.setEmail(centerEmail);
                    this.userInfo.setGender(centerGender);
                    this.userInfo.setSign(centerSign);
                    this.userInfo.setIcon(centerIcon);
                    this.userInfo.setIconStatus(centerIconStatus);
                    // false is the saveRoleId flag; a GameLoginCallback built with false stores
                    // "0" for the role id and key instead of the returned values.
                    this.loginManager.requestGameLogin(this.activity, this.userInfo, this.callback, false);
                }
                else
                {
                    // The server's own code becomes the result code, so a body of {"code":3} gives
                    // ResultBase(3, "doCenterLogin failed").
                    this.callback.onResult(new ResultBase(web_json.getInt("code"), "doCenterLogin failed"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // A malformed body or any missing field reports code 1, with the raw response text
                // as the message.
                this.callback.onResult(new ResultBase(1, resData));
            }
        }
        else
        {
            Log.w("pu->lg_ctrl", "center login code = " + resCode + ", msg = " + resData);
            // Transport failures pass resCode itself through as the result code.
            this.callback.onResult(new ResultBase(resCode, "doCenterLogin failed, code = " + resCode));
        }
    }

    /**
     * These are set once in the constructor; callback is where the result or error of this step is
     * sent.
     */
    final LoginController loginManager;
    final com.jalveren.gamesdk.bridge.ResultCallback callback;
    final LoginParams userInfo;
    final Activity activity;
}
