/*
 * Exchanges a WeChat authorization code for an access token. The code from the auth response is
 * sent to the token endpoint together with the configured app key and secret, and the reply goes
 * to WxTokenCallback, which continues the login chain with the same activity and callback. The
 * manager itself is a stateless, lazily created singleton.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.config.SdkConfig;
import com.jalveren.gamesdk.network.RequestManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

public final class WxAuthManager {

    private static WxAuthManager instance;

    static {
        instance = null;
    }

    private WxAuthManager() {
        super();
    }

    public static synchronized WxAuthManager getInstance() {
        if(instance == null) {
            instance = new WxAuthManager();
        }

        return instance;
    }

    public final void requestAccessToken(Activity activity, BaseResp resp, ResultCallback callback) {
        // resp must be a SendAuth.Resp; any other BaseResp type throws ClassCastException here.
        String code = ((SendAuth.Resp)resp).code;
        Log.w("pu->wx_token", "code ==>" + code);
        Map<String, String> params = new HashMap<>();
        params.put("appid", SdkConfig.getInstance().appKey);
        params.put("secret", SdkConfig.getInstance().appSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        Log.w("pu->wx_token", "getAccessToken()==>HttpReqWrapper");
        RequestManager.getInstance();
        RequestManager.request(activity
                , "https://api.weixin.qq.com/sns/oauth2/access_token"
                , params
                , new WxTokenCallback(this, activity, callback));
    }
}
