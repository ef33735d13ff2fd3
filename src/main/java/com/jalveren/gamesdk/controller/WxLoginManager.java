/*
 * Starts WeChat authorization. login gets an IWXAPI from WechatApiHolder, keeps it in the public
 * api field, and sends a SendAuth request with scope snsapi_userinfo. Only failures reach the
 * callback here: a null API (code 1), WeChat not installed (code -200), or an exception (code 1).
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ResultBase;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class WxLoginManager {
    private WxLoginManager() {
    }

    public static synchronized WxLoginManager getInstance() {
        if (instance == null) {
            instance = new WxLoginManager();
        }
        return instance;
    }

    private static WxLoginManager instance;

    public IWXAPI api;

    public final void login(Activity activity, ResultCallback resultCallback) {
        try {
            // The api field is replaced on every call, so it always holds the instance used for
            // the latest request.
            this.api = WechatApiHolder.getInstance().createWxApi(activity);
            if (this.api == null) {
                resultCallback.onResult(new ResultBase(1, "wxapi is null"));
            } else if (!this.api.isWXAppInstalled()) {
                Log.w("pu->wx_login", "no_wx_app");
                resultCallback.onResult(new ResultBase(-200, "no_wx_app"));
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wx_login_for_PU";
                // After the request is sent the method returns without calling resultCallback, and
                // the callback is not kept.
                this.api.sendReq(req);
                Log.w("pu->wx_login", "scope ->" + req.scope + ",state ->" + req.state);
            }
            Log.w("pu->wx_login", "微信授权");
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback.onResult(new ResultBase(1, "wx_login failed"));
            Log.w("pu->wx_login", "微信授权失败");
        }
    }
}
