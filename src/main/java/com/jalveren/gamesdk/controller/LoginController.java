/*
 * Chooses a login mode from the config JSON and cached preferences, then runs the matching WeChat,
 * guest or account login flow. Mode strings are "1" WeChat manual, "2" WeChat auto, "3" guest
 * auto, "4" guest register, "5" account auto and "6" account manual, plus "fail" on error.
 * Requests are built from LoginParams and SdkController session and config data, then posted
 * through SignedHttpClient with response callbacks. State shared through PrefsUtil ties the calls
 * together: deliverWxLoginToJs and loginByGame write account, password, role id, role key and
 * timestamp entries. getLoginMode reads those entries on the next run to pick a mode.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.bridge.SdkController;
import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.AppInfoUtil;
import com.jalveren.gamesdk.network.Md5Util;
import com.jalveren.gamesdk.network.PrefsUtil;
import com.jalveren.gamesdk.network.SignedHttpClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录控制器单例
 * - 根据登录配置获取登录方式
 * - 根据登录模式执行不同的登录逻辑
 * - 处理登录成功后的数据返回
 */
public final class LoginController {

    private static final String TAG = "pu->lg_ctrl";

    private static LoginController instance = null;

    private LoginController() {
    }

    /**
     * 获取单例
     */
    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    /**
     * 获取登录方式
     * - 根据传入json的test标识,判断走微信流程还是游戏账号流程
     * - 根据游戏内的账号缓存,确定后续进行哪一种登录方式
     *
     * @param act        Activity上下文
     * @param lp         登录参数对象
     * @param wxLoginCfg 登录配置json字符串
     * @return 返回登录请求的模式
     */
    public static String getLoginMode(Activity act, LoginParams lp, String wxLoginCfg) {

        String loginMode = "";

        try {
            final JSONObject json = new JSONObject(wxLoginCfg);
            // An unparseable config or a missing or non-boolean "test" key throws, so the method
            // returns "fail" instead of a mode.
            final boolean isGameAccountLogin = json.getBoolean("test");
            Log.w(TAG, "getLoginMode: isWxLogin->" + isGameAccountLogin);

            // test false selects the WeChat decision; test true selects the game-account decision
            // based on cached preferences.
            if (!isGameAccountLogin) {// 从微信流程判断登录方式
                loginMode = getLoginModeByWx(act, lp);
            } else {
                // 根据本地缓存信息,确定后续的登陆动作
                final boolean hasAcct = !TextUtils.isEmpty(PrefsUtil.getString(act,
                        "com.jalveren.gamesdk.acct", ""));

                final boolean hasPwd = !TextUtils.isEmpty(PrefsUtil.getString(act,
                        "com.jalveren.gamesdk.pwd", ""));

                final boolean hasRoleId = !TextUtils.isEmpty(PrefsUtil.getString(act,
                        "com.jalveren.gamesdk.roleid", ""));

                final boolean hasRoleKey = !TextUtils.isEmpty(PrefsUtil.getString(act,
                        "com.jalveren.gamesdk.roldkey", ""));

                // Decision table: account plus password gives "5", and account alone gives "6".
                // With no account, a role id plus role key gives "3", and anything else gives "4".
                // The role entries are ignored whenever an account is cached; e.g. account stored
                // with an empty password gives "6".
                if (hasAcct) {
                    if (hasPwd) {

                        loginMode = "5";
                        Log.w(TAG, "getLoginModeByGame: 账号自动登录");
                    } else {
                        loginMode = "6";
                        Log.w(TAG, "getLoginModeByGame: 账号手动登录");
                    }
                } else {
                    if (hasRoleId && hasRoleKey) {
                        loginMode = "3";
                        Log.w(TAG, "getLoginModeByGame: 游客自动登录");
                    } else {
                        loginMode = "4";
                        Log.w(TAG, "getLoginModeByGame: 游客注册");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "getLoginMode: err->" + e.toString());
            return "fail";
        }
        return loginMode;
    }

    /**
     * 根据微信登录流程判断是否需要进行登陆
     */
    private static String getLoginModeByWx(Activity act, LoginParams lp) {

        String loginMode;
        act.getApplicationContext();

        try {
            // The cached WeChat values are copied into lp so later login steps can read them from
            // the params object.
            final String wxAccessToken = PrefsUtil.getString(act,
                    "com.jalveren.gamesdk.wx_access_token", "");
            final String wxRefreshToken = PrefsUtil.getString(act,
                    "com.jalveren.gamesdk.wx_refresh_token", "");
            final String wxOpenId = PrefsUtil.getString(act,
                    "com.jalveren.gamesdk.wx_openid", "");
            final String wxExpires = PrefsUtil.getString(act,
                    "com.jalveren.gamesdk.wx_expires", "0");
            final String wxJson = PrefsUtil.getString(act,
                    "com.jalveren.gamesdk.wx_json", "");
            // A non-numeric stored value makes parseLong throw, and the catch below then falls
            // back to mode "1".
            final long puExpires = Long.parseLong(PrefsUtil.getString(act,
                    "com.jalveren.gamesdk.pu_expires", "0"));

            lp.setWxAccessToken(wxAccessToken);
            lp.setWxRefreshToken(wxRefreshToken);
            lp.setWxOpenId(wxOpenId);
            lp.setPuExpires(puExpires);
            lp.setWxExpires(wxExpires);
            lp.setWxJson(wxJson);

            Log.w(TAG, "getLoginModeByWx: loginConfig->" + lp.toString());
            // Without a cached openid, auto login is impossible, so manual WeChat authorization
            // ("1") is chosen.
            if (TextUtils.isEmpty(wxOpenId)) {
                loginMode = "1";
                Log.w(TAG, "getLoginModeByWx:no openid,MODE_WX_MAN");
            } else {
                SdkController.getInstance();
                final int wxExpiresMinutes = SdkController.getSdkConfig().getWxExpiresMinutes();
                Log.w(TAG, "getLoginModeByWx: expires_in_pu->" + puExpires + ",wxCfg->" + wxExpiresMinutes);
                // pu_expires holds the millisecond time written by deliverWxLoginToJs after the
                // last successful login. With a 30-minute config, the limit is 1,800,000 ms, so a
                // login 10 minutes ago (600,000 ms) gives "2". The default "0" makes the elapsed
                // time huge, which gives "1".
                final long elapsedMillis = System.currentTimeMillis() - puExpires;
                if (elapsedMillis < wxExpiresMinutes * 60 * 1000L) {
                    Log.w(TAG, "getLoginModeByWx:timeDiff->" + elapsedMillis + ",MODE_WX_AUTO");
                    loginMode = "2";
                } else {
                    Log.w(TAG, "getLoginModeByWx:timeDiff->" + elapsedMillis + ",MODE_WX_MAN");
                    loginMode = "1";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "getLoginModeByWx: err->" + e.toString());
            return "1";
        }

        return loginMode;
    }

    /**
     * 按登录方式进行登录
     * - 根据传递进来的登录模式分别进行登录
     */
    public static void login(Activity act, LoginParams lp, ResultCallback callback) {

        // Only modes "1" and "2" are handled here; any other value does nothing and the callback
        // is not invoked.
        final String loginMode = lp.getLoginMode();
        Log.w(TAG, "login: mode->" + ("1" == loginMode ? "微信手动登录" : "微信自动登录"));

        if ("2".equals(loginMode)) {
            // Mode "2" reuses the cached tokens placed in lp by getLoginModeByWx and hands them to
            // PuUserLoginHandler.
            PuUserLoginHandler.getInstance().parseUserInfo(act, lp, callback);

            Log.w(TAG, "本地有openid,且认证未超时,进行用户信息获取");
        } else if ("1".equals(loginMode)) {
            // 调拉起微信授权
            LogoutManager.getInstance().clearWxUserInfo(act);
            WxLoginManager.getInstance().login(act, callback);

            Log.w(TAG, "本地无openid,进行获取/本地有openid,但认证超时,重新获取");
        }
    }

    /**
     * 登录请求
     * - 登录凭证为游客或者无/有账号的登录请求
     *
     * @param act        Activity上下文
     * @param loginParam 登录参数
     * @param callback 回调监听
     */
    public final void loginByGame(final Activity act,
                                  final LoginParams loginParam,
                                  final ResultCallback callback) {
        String loginMode = "";
        // Session fields from SdkController are copied onto loginParam, and loginParamJson is set
        // from getLoginJson so it can be parsed below.
        if (null != loginParam) {
            loginParam.setSourceId(SdkController.getSessionInfo().getSourceId());
            loginParam.setNickname(SdkController.getSessionInfo().getNickname());
            loginParam.setPuExpires(SdkController.getSessionInfo().getPuExpires());
            loginParam.setRoleId(SdkController.getSessionInfo().getRoleId());
            loginParam.setSdkVersion(SdkController.getSessionInfo().getSdkVersion());
            loginParam.setMobileOperator(SdkController.getSessionInfo().getMobileOperator());
            loginParam.setIdCard(SdkController.getSessionInfo().getAppVersion());
            loginParam.setIdCard(SdkController.getSessionInfo().getIdCard());
            loginParam.setOpenId(SdkController.getSessionInfo().getOpenId());
            loginParam.setGameId(SdkController.getSessionInfo().getGameId());
            loginParam.setSessionKey(SdkController.getSessionInfo().getSessionKey());
            loginParam.setLoginParamJson(loginParam.getLoginJson());

            Log.w(TAG, "makeLoginParamsToServer: loginParams->" + loginParam.toString());
        } else {
            Log.w(TAG, "makeLoginParamsToServer: loginParams->null");
        }
        // The params' own mode is only a default: if the JSON parses far enough to read loginType,
        // that value replaces it.
        loginMode = loginParam.getLoginMode();
        try {
            final JSONObject json = new JSONObject(loginParam.getLoginParamJson());
            loginMode = String.valueOf(json.getInt("loginType"));
            loginParam.setRegType(json.getInt("regType"));
            loginParam.setRegId(String.valueOf(json.getInt("regId")));
            loginParam.setGameVersion(json.getString("gameVersion"));

            // Mode "6" saves the typed account and password first, so the account branch below
            // reads them back. On the next getLoginMode call both are cached, which gives "5".
            if ("6".equals(loginMode)) {
                PrefsUtil.putString(act, "com.jalveren.gamesdk.acct", json.getString("account"));
                PrefsUtil.putString(act, "com.jalveren.gamesdk.pwd", json.getString("password"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w(TAG, "loginByGame: err->" + e.toString());
        }

        // Only "3" and "4" take the guest path; every other mode, including "5" and "6", goes to
        // the account-center request.
        if ("4".equals(loginMode) || "3".equals(loginMode)) {
            // 游客登录
            final boolean noRoleId = "4".equals(loginMode);
            if (noRoleId) {
                Log.w(TAG, "loginByGame: 游客注册");
                // A new guest gets role id 0 and a token that is the MD5 hex of the IMEI followed
                // by the current millis, e.g. md5Hex("abc1700000000000").
                loginParam.setRoleId(0L);
                // md5(IMEI+timestamp)
                loginParam.setToken(Md5Util.md5Hex(loginParam.getImei()
                        + System.currentTimeMillis()));
            } else {
                Log.w(TAG, "loginByGame: 游客自动登录");
                // Auto guest login reuses the stored role id and role key; a non-numeric stored
                // role id makes parseLong throw, and that is not caught here.
                loginParam.setRoleId(Long.parseLong(PrefsUtil.getString(act,
                        "com.jalveren.gamesdk.roleid", "0")));
                loginParam.setToken(PrefsUtil.getString(act,
                        "com.jalveren.gamesdk.roldkey", "0"));
            }

            // Guest requests carry channel source "0" with empty channel and user ids, and pass
            // saveRoleId true to the game login.
            loginParam.setChannelSrc("0");
            loginParam.setChannelId("");
            loginParam.setUserId("");

            Log.w(TAG, "loginByGame: doGameLogin->" + loginParam);
            requestGameLogin(act, loginParam, callback, true);
        } else {
            // 账号登录(含有账号/无账号的登录)
            loginParam.setAccount(PrefsUtil.getString(act, "com.jalveren.gamesdk.acct", ""));
            loginParam.setPassword(PrefsUtil.getString(act, "com.jalveren.gamesdk.pwd", ""));

            loginParam.setCenterLoginFlag("1");
            loginParam.setPasswordFlag("1");
            // The channel source is read from the app's manifest meta-data under the given key.
            loginParam.setChannelSrc(AppInfoUtil.getMetaData(act,
                    "JALVEREN_CHANNEL_SRC_KEY"));

            Log.w(TAG, "loginByGame: doCenterLogin->" + loginParam);

            final HashMap<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("account", loginParam.getAccount());
            reqParams.put("password", loginParam.getPassword());
            reqParams.put("type", String.valueOf(loginParam.getLoginType()));
            reqParams.put("sourceId", String.valueOf(loginParam.getSourceId()));
            reqParams.put("gameId", loginParam.getGameId());
            reqParams.put("serverId", loginParam.getServerId());
            reqParams.put("mobileMode", loginParam.getMobileMode());
            reqParams.put("IMEI", loginParam.getImei());
            reqParams.put("locationX", String.valueOf(loginParam.getLocationX()));
            reqParams.put("locationY", String.valueOf(loginParam.getLocationY()));
            reqParams.put("country", loginParam.getCountry());
            reqParams.put("province", loginParam.getProvince());
            reqParams.put("city", loginParam.getCity());
            reqParams.put("networkType", String.valueOf(loginParam.getNetworkType()));
            reqParams.put("version", loginParam.getVersion());
            reqParams.put("sdkVersion", loginParam.getSdkVersion());
            reqParams.put("mobileNo", String.valueOf(loginParam.getMobileNo()));
            reqParams.put("mobileOperator", String.valueOf(loginParam.getMobileOperator()));

            // The "login" request goes to the base URL; CenterLoginCallback is given this
            // controller, the caller's callback, the params and the activity to process the
            // response.
            SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(),
                    "login",
                    reqParams,
                    new CenterLoginCallback(this, callback, loginParam, act));
        }
    }

    /**
     * 游戏登录请求
     * - 请求游戏数据获取游戏数据
     *
     * @param act          Activity上下文对象
     * @param loginParam   登录参数对象
     * @param callback  回调监听
     * @param saveRoleId   传给回调的标识
     */
    public final void requestGameLogin(final Activity act,
                                 final LoginParams loginParam,
                                 final ResultCallback callback,
                                 final boolean saveRoleId) {
        final HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("roleId", String.valueOf(loginParam.getRoleId()));
        reqParams.put("userId", loginParam.getUserId());
        reqParams.put("token", loginParam.getToken());
        reqParams.put("channelId", loginParam.getChannelId());
        reqParams.put("key", loginParam.getKey());
        reqParams.put("type", String.valueOf(loginParam.getRegType()));
        reqParams.put("sourceId", loginParam.getSourceId());
        reqParams.put("mobileMode", loginParam.getMobileMode());
        reqParams.put("IMEI", loginParam.getImei());
        reqParams.put("locationX", String.valueOf(loginParam.getLocationX()));
        reqParams.put("locationY", String.valueOf(loginParam.getLocationY()));
        reqParams.put("country", loginParam.getCountry());
        reqParams.put("province", loginParam.getProvince());
        reqParams.put("city", loginParam.getCity());
        reqParams.put("district", loginParam.getDistrict());
        reqParams.put("street", loginParam.getStreet());
        reqParams.put("networkType", String.valueOf(loginParam.getNetworkType()));
        reqParams.put("version", loginParam.getVersion());
        reqParams.put("nickname", loginParam.getNickname());
        reqParams.put("unionid", loginParam.getUnionId());
        // A null or empty icon is sent as "", so the icon key is always present in the request.
        if (!TextUtils.isEmpty(loginParam.getIcon())) {
            Log.w(TAG, "用户头像为->" + loginParam.getIcon());
            reqParams.put("icon", loginParam.getIcon());
        } else {
            Log.w(TAG, "用户头像为空,或微信还未更新");
            reqParams.put("icon", "");
        }
        reqParams.put("iconStatus", String.valueOf(loginParam.getIconStatus()));

        // saveRoleId is passed unchanged to GameLoginCallback along with the same params, callback
        // and activity.
        SignedHttpClient.postSigned(SdkController.getSdkConfig().getGameLoginUrl(),
                "gameLogin",
                reqParams,
                new GameLoginCallback(this, callback, loginParam,
                        saveRoleId, act));
    }

    /**
     * 微信自动登录直接回调给JS
     */
    public final void deliverWxLoginToJs(final Activity act,
                                           final LoginParams loginParam,
                                           final ResultCallback callback) {
        // Builds the result JSON, caches identity values, reports success, stores the login
        // timestamp and schedules UI work; any exception is reported as code 1.
        try {
            // 组装回调给JS的登录结果
            final JSONObject obj = new JSONObject();

            obj.put("channelId", String.valueOf(loginParam.getChannelId()));
            obj.put("type", String.valueOf(loginParam.getRegType()));
            obj.put("sourceId", String.valueOf(loginParam.getSourceId()));
            obj.put("mobileMode", loginParam.getMobileMode());
            obj.put("IMEI", loginParam.getImei());
            obj.put("locationX", String.valueOf(loginParam.getLocationX()));
            obj.put("locationY", String.valueOf(loginParam.getLocationY()));
            obj.put("unionid", loginParam.getUnionId());

            // Address fields follow the same rule as LocateController: null becomes "", then the
            // value is Base64-encoded with newlines stripped.
            String strCountry = loginParam.getCountry() == null ?
                    "" : loginParam.getCountry();
            String strProvince = loginParam.getProvince() == null ?
                    "" : loginParam.getProvince();
            String strCity = loginParam.getCity() == null ?
                    "" : loginParam.getCity();
            String strDistrict = loginParam.getDistrict() == null ?
                    "" : loginParam.getDistrict();
            String strStreet = loginParam.getStreet() == null ?
                    "" : loginParam.getStreet();

            strCountry = new String(Base64.encode(strCountry.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strProvince = new String(Base64.encode(strProvince.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strCity = new String(Base64.encode(strCity.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strDistrict = new String(Base64.encode(strDistrict.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strStreet = new String(Base64.encode(strStreet.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");

            obj.put("country", strCountry);
            obj.put("province", strProvince);
            obj.put("city", strCity);
            obj.put("district", strDistrict);
            obj.put("street", strStreet);
            obj.put("networkType", String.valueOf(loginParam.getNetworkType()));
            obj.put("version", AppInfoUtil.getVersionName(act));

            // The role id is a number concatenated to a string, so it is always non-empty; e.g. a
            // registered guest's 0 becomes "0".
            String strRoleId = "";
            if (!TextUtils.isEmpty(loginParam.getRoleId() + "")) {
                strRoleId = loginParam.getRoleId() + "";
            }
            obj.put("roleId", strRoleId);

            String strToken = "";
            if (!TextUtils.isEmpty(loginParam.getToken())) {
                strToken = loginParam.getToken();
            }
            obj.put("token", strToken);

            String strKey = "";
            if (!TextUtils.isEmpty(loginParam.getKey())) {
                strKey = loginParam.getKey();
            }
            obj.put("key", strKey);

            String strNickName = "";
            if (!TextUtils.isEmpty(loginParam.getNickname())) {
                strNickName = loginParam.getNickname();
            } else {
                strNickName = "";
            }
            // The nickname is cut to at most 30 bytes before Base64 encoding, while the log below
            // shows the uncut value.
            String strShortNick = truncateNickname(strNickName) == null ? "" : truncateNickname(strNickName);
            obj.put("nickname", new String(Base64.encode(strShortNick.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", ""));

            Log.w(TAG, "doGameLoginDirectToJS: nick->"+strNickName);

            String strAcct = "";
            if (!TextUtils.isEmpty(loginParam.getAccount())) {
                strAcct = loginParam.getAccount();
            }

            String strPwd = "";
            if (!TextUtils.isEmpty(loginParam.getPassword())) {
                strPwd = loginParam.getPassword();
            }

            // These entries drive the next getLoginMode call: an empty account with a non-empty
            // role id and key leads to "3", while a stored account and password lead to "5".
            PrefsUtil.putString(act, "com.jalveren.gamesdk.roleid", strRoleId);
            PrefsUtil.putString(act, "com.jalveren.gamesdk.roldkey", strKey);
            PrefsUtil.putString(act, "com.jalveren.gamesdk.acct", strAcct);
            PrefsUtil.putString(act, "com.jalveren.gamesdk.pwd", strPwd);
            PrefsUtil.putString(act, "com.jalveren.gamesdk.token", strToken);

            String strUserId = "";
            if (!TextUtils.isEmpty(loginParam.getUserId())) {
                strUserId = loginParam.getUserId();
            }
            obj.put("userId", strUserId);
            obj.put("account", strAcct);

            String strIdCard = "";
            if (!TextUtils.isEmpty(loginParam.getIdCard())) {
                strIdCard = loginParam.getIdCard();
            }
            obj.put("idCard", strIdCard);

            String strMobile = "";
            // A mobile number of 0 is treated as absent and sent as an empty string.
            if (0L != loginParam.getMobileNo()) {
                strMobile = String.valueOf(loginParam.getMobileNo());
            }
            obj.put("mobile", strMobile);

            String strRealName = "";
            if (!TextUtils.isEmpty(loginParam.getRealName())) {
                strRealName = loginParam.getRealName();
            }
            obj.put("realName", strRealName);

            String strEmail = "";
            if (!TextUtils.isEmpty(loginParam.getEmail())) {
                strEmail = loginParam.getEmail();
            }
            obj.put("email", strEmail);

            int nGender = 0;
            if (0 != loginParam.getGender()) {
                nGender = loginParam.getGender();
            }
            obj.put("gender", nGender);

            String strSign = "";
            if (!TextUtils.isEmpty(loginParam.getSign())) {
                strSign = loginParam.getSign();
            }
            obj.put("sign", strSign);

            // 附加回调给游戏的信息
            String strWxHdImgUrl = "";
            if (!TextUtils.isEmpty(loginParam.getIcon())) {
                Log.w(TAG, "用户头像为->" + loginParam.getIcon());
                strWxHdImgUrl = loginParam.getIcon();
            } else {
                Log.w(TAG, "用户头像为空,或微信还未更新");
                strWxHdImgUrl = "";
            }
            obj.put("icon", strWxHdImgUrl);

            int nStatus = 0;
            if (0 != loginParam.getIconStatus()) {
                nStatus = loginParam.getIconStatus();
            }
            obj.put("iconStatus", nStatus);
            // loginTag marks this result as coming from the WeChat flow.
            obj.put("loginTag", "wxLogin");

            // loginResult->直接回调js
            callback.onResult(new ResultBase(0,
                    obj));
            Log.w(TAG, "登录成功 to-js: roleId-> " + strRoleId);

            // 将时间戳记录下来
            PrefsUtil.putString(act, "com.jalveren.gamesdk.pu_expires",
                    System.currentTimeMillis() + "");
            Log.w(TAG, "onDestroy->timestamp: " + System.currentTimeMillis());

            // 在UI线程执行后续处理
            act.runOnUiThread(new WxLoginVoiceInitTask(this, act));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(new ResultBase(1,
                    "json parse fail"));
            Log.w(TAG, "登录成功 to-js:obj-> " + e.toString());
        }
    }

    // 将emoji替换为私有区字符后,按字节数把昵称截断到30字节以内
    private static String truncateNickname(String strOriginal) {
        // Null or empty input returns "" so callers never get null.
        if (strOriginal == null || "".equals(strOriginal)) {
            return "";
        }

        int size = 0;

        String strUnify = strOriginal;

        // 使用Unicode私有区编码替换emoji
        strUnify = strUnify.replaceAll("[\\ue000-\\uefff]|\\uD83C[\\uDF00-\\uDFFF]|\\uD83D[\\uDC00-\\uDE4F]", "\uE000");
        StringBuilder result=new StringBuilder();
        char[] chars=strUnify.toCharArray();
        // Bytes are counted per char in the default charset, which is UTF-8 on Android. ASCII
        // counts 1 byte, while CJK and U+E000 count 3; so 10 CJK characters (30 bytes) fit and the
        // 11th stops the loop.
        for(char aChar:chars){
            size += new String(new char[]{aChar}).getBytes().length;
            // The loop breaks instead of skipping, so the result is always a prefix of the
            // normalized string.
            if(size>30){
                break;
            }
            result.append(aChar);
        }
        return result.toString();
    }
}
