/*
 * Handles the token endpoint reply in the WeChat login chain. A reply treated as successful is
 * parsed into a WxTokenInfo, the token and openid are used to request the user profile through
 * WxUserInfoCallback, and the four token fields are saved to preferences. An error reply, a parse
 * failure or a transport failure instead restarts login through WxLoginManager with the same
 * activity and callback.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ValueHolder;
import com.jalveren.gamesdk.model.WxTokenInfo;
import com.jalveren.gamesdk.network.PrefsUtil;
import com.jalveren.gamesdk.network.RequestManager;
import com.jalveren.gamesdk.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class WxTokenCallback implements ResponseCallback {
    final WxAuthManager authManager;
    final Activity activity;
    final ResultCallback callback;

    WxTokenCallback(WxAuthManager authManager, Activity activity, ResultCallback callback) {
        super();
        this.authManager = authManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        String wxErrorInfo;
        String expiresIn;
        String openId;
        String refreshToken;
        String accessToken;
        Log.w("pu->wx_token", "HttpReqWrapper==>saveToken()");
        Activity tempActivity = this.activity;
        ResultCallback tempCallback = this.callback;
        // Success test: the body has errmsg together with a quoted ok, or it has neither errcode
        // nor errmsg. A normal token reply with no error keys passes; a body like
        // {"errcode":1,"errmsg":"bad code"} fails and goes to the else branch.
        if((response.contains("errmsg") && response.contains("\"ok\"") || !response.contains("errcode") && !response.contains("errmsg") ? 1 : 0) != 0) {
            // These defaults stay in place if parsing throws, so the preferences below then
            // receive empty strings.
            accessToken = "";
            refreshToken = "";
            openId = "";
            expiresIn = "";
            WxTokenInfo tokenInfo = new WxTokenInfo();
            try {
                JSONObject json = new JSONObject(response);
                tokenInfo.setAccessToken(json.getString("access_token"));
                tokenInfo.setOpenid(json.getString("openid"));
                tokenInfo.setRefreshToken(json.getString("refresh_token"));
                tokenInfo.setExpiresIn(json.getInt("expires_in"));
                // The locals are set only after all four fields parse, so a missing key leaves
                // every saved value empty.
                accessToken = tokenInfo.getAccessToken();
                refreshToken = tokenInfo.getRefreshToken();
                openId = tokenInfo.getOpenid();
                expiresIn = "" + tokenInfo.getExpiresIn();
                Log.w("pu->wx_token", "tokenInfo==>" + tokenInfo.toString());
                Log.w("pu->wx_token", "saveToken()==>getUserInfo()");

                WxUserManager wxUserManager = WxUserManager.getInstance();
                Map<String, String> params = new HashMap<>();
                params.put("access_token", accessToken);
                params.put("openid", openId);

                RequestManager.getInstance();
                RequestManager.request(tempActivity
                        , "https://api.weixin.qq.com/sns/userinfo"
                        , params
                        , new WxUserInfoCallback(wxUserManager, tempActivity, openId, accessToken, tempCallback));
            }
            catch(Exception e) {
                e.printStackTrace();
                WxLoginManager.getInstance().login(tempActivity, tempCallback);
                Log.w("pu->wx_token", "==========>" + e.toString());
            }
            // Runs after both outcomes of the try above.
            PrefsUtil.putString(tempActivity, "com.jalveren.gamesdk.wx_access_token", accessToken);
            PrefsUtil.putString(tempActivity, "com.jalveren.gamesdk.wx_refresh_token", refreshToken);
            PrefsUtil.putString(tempActivity, "com.jalveren.gamesdk.wx_openid", openId);
            PrefsUtil.putString(tempActivity, "com.jalveren.gamesdk.wx_expires", expiresIn);
            Log.w("pu->wx_token", "saveToken: ok");
        }
        else {
            ValueHolder errorHolder = new ValueHolder();
            try {
                // If the body is not JSON or lacks errmsg, the exception is only printed and login
                // restarts anyway.
                errorHolder.setMessage(new JSONObject(response).getString("errmsg"));
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            WxLoginManager.getInstance().login(tempActivity, tempCallback);
            wxErrorInfo = errorHolder.getMessage();
            Log.w("pu->wx_token", "wxErrorInfo  ==>" + wxErrorInfo);
        }
    }

    @Override
    public final void onFailure(String errorInfo) {
        String wxErrorInfo;
        ValueHolder errorHolder = new ValueHolder();
        try {
            errorHolder.setMessage(new JSONObject(errorInfo).getString("errmsg"));
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        WxLoginManager.getInstance().login(this.activity, this.callback);
        wxErrorInfo = errorHolder.getMessage();
        Log.w("pu->wx_token", "wxErrorInfo-getAccessToken  ==>" + wxErrorInfo);
    }
}
