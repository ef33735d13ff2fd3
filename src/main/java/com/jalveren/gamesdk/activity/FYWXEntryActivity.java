/*
 * Receives WeChat SDK callbacks through handleIntent and finishes itself after each one. For a
 * login response it asks WxAuthManager for an access token, passing the main game activity. On any
 * non-OK code it posts WxLoginCancelTask to the main thread. Every other response type is treated
 * as a share, and its code and text go to the game through FYJavaJsBridge.callJs.
 */
package com.jalveren.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalveren.gamesdk.bridge.FYJavaJsBridge;
import com.jalveren.gamesdk.controller.WechatApiHolder;
import com.jalveren.gamesdk.controller.WxAuthManager;
import com.jalveren.gamesdk.model.ResultBase;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调窗口: WeChat answers a login here (auth code -> access token -> user info -> login
 * result to the game; cancel -> -100) and a share (its error code goes to the game as "share").
 */
public class FYWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WechatApiHolder.createWxApi(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handling the new intent as well means a WeChat answer that reaches this activity while
        // it is being reused is not lost.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat get no handling; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WxAuthManager.getInstance().requestAccessToken(FYActivity.getThiz(), resp, new WxLoginListener(this));
            } else {
                new Handler(getMainLooper()).post(new WxLoginCancelTask(this));
            }
        } else {
            // errStr may be null, so "" is sent in its place.
            notifyResult("share", new ResultBase(resp.errCode, resp.errStr == null ? "" : resp.errStr));
        }
        finish();
    }

    static void notifyResult(String tag, ResultBase result) {
        FYJavaJsBridge.callJs(tag, FYJavaJsBridge.buildResult(result));
    }
}
