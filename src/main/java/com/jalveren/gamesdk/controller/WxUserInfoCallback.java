/*
 * Handles the user profile reply, the last WeChat step before the game login. The raw reply is
 * stored in preferences. Profile fields are read and merged into the LoginParams from
 * SdkController, together with values copied from its session info. The login mode then selects
 * which LoginController method receives the result. Any exception in this chain, or a transport
 * failure, restarts login through WxLoginManager.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.bridge.SdkController;
import com.jalveren.gamesdk.config.SdkConfig;
import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.model.ValueHolder;
import com.jalveren.gamesdk.network.PrefsUtil;
import com.jalveren.gamesdk.network.ResponseCallback;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class WxUserInfoCallback implements ResponseCallback {
    final WxUserManager userManager;
    final Activity activity;
    final String openId;
    final String accessToken;
    final ResultCallback callback;

    WxUserInfoCallback(WxUserManager userManager, Activity activity, String openId, String accessToken
            , ResultCallback callback) {
        super();
        this.userManager = userManager;
        this.activity = activity;
        this.openId = openId;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        String sex;
        String headImgUrl;
        String nickname;
        String unionId;
        // Stored before parsing, so an error reply or a malformed body is saved here too.
        PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.wx_json", response);
        try {
            JSONObject json = new JSONObject(response);
            Log.w("pu->wx_user", "onSuccess: wx_useIwnfo->" + response);
            // getString throws if unionid, nickname, headimgurl or sex is missing, which sends
            // control to the catch and a login restart.
            unionId = json.getString("unionid");
            nickname = json.getString("nickname");
            Log.w("pu->wx_user", "onSuccess: nick_no_filter->" + nickname);
            // Strips &, ?, =, backslash, /, single and double quotes, and the full-width ＆ and ？
            // from the nickname; for example a&b?c becomes abc.
            String filteredNickname = Pattern.compile("[&?=\\\\/\'\"＆？]").matcher(nickname).replaceAll("");
            Log.w("pu->wx_user", "onSuccess: nick_filter->" + filteredNickname);
            headImgUrl = json.getString("headimgurl");
            sex = json.getString("sex");
            // The object from getLoginParam is filled in place with the session values, fixed
            // country and version strings, and the WeChat fields below.
            LoginParams userInfo = SdkController.getLoginParam();
            Log.w("pu->wx_user", "onSuccess: loginParams1->" + userInfo.toString());
            SdkController.getInstance();
            userInfo.setAppId(SdkController.getSessionInfo().getAppId());
            SdkController.getInstance();
            userInfo.setGameId(SdkController.getSessionInfo().getGameId());
            SdkController.getInstance();
            userInfo.setChannelId(SdkController.getSessionInfo().getChannelId());
            SdkController.getInstance();
            userInfo.setToken(SdkController.getSessionInfo().getToken());
            userInfo.setCountry("中国");
            SdkController.getInstance();
            userInfo.setUserId(SdkController.getSessionInfo().getUserId());
            SdkController.getInstance();
            userInfo.setUsername(SdkController.getSessionInfo().getUsername());
            SdkController.getInstance();
            userInfo.setServerId(SdkController.getSessionInfo().getServerId());
            SdkController.getInstance();
            userInfo.setDeviceId(SdkController.getSessionInfo().getDeviceId());
            SdkController.getInstance();
            userInfo.setPlatform(SdkController.getSessionInfo().getPlatform());
            SdkController.getInstance();
            userInfo.setSign(SdkController.getSessionInfo().getSign());
            SdkController.getInstance();
            userInfo.setTimestamp(SdkController.getSessionInfo().getTimestamp());
            SdkController.getInstance();
            userInfo.setExtra(SdkController.getSessionInfo().getExtra());
            userInfo.setVersionCode("10002");
            userInfo.setOpenId(this.openId);
            userInfo.setAccessToken(this.accessToken);
            userInfo.setNickname(filteredNickname);
            userInfo.setHeadImgUrl(headImgUrl);
            userInfo.setLoginType(1);
            userInfo.setAppKey(SdkConfig.getInstance().appKey);
            // sex must be an integer string; otherwise parseInt throws NumberFormatException,
            // which the catch below handles.
            userInfo.setSex(Integer.parseInt(sex));
            userInfo.setUnionId(unionId);
            Log.w("pu->wx_user", "onSuccess: loginParams2->" + userInfo.toString());
            Log.w("pu->wx_user", "FYWxUserCtrl->登录游戏:userInfo ->" + userInfo.toString());
            // Modes 1 and 2 go to deliverWxLoginToJs, and modes 3 and 4 go to requestGameLogin
            // with true. Any other mode does nothing and calls no callback; a null mode throws in
            // the string switch and is caught below.
            switch(userInfo.getLoginMode()) {
                case "1":
                case "2": {
                    LoginController.getInstance().deliverWxLoginToJs(this.activity, userInfo, this.callback);
                    break;
                }
                case "3":
                case "4": {
                    LoginController.getInstance().requestGameLogin(this.activity, userInfo, this.callback, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("pu->wx_user", "error->" + e.toString());
            WxLoginManager.getInstance().login(this.activity, this.callback);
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
        Log.w("pu->wx_user", "wxErrorInfo-getUserInfo->" + wxErrorInfo);
    }
}
