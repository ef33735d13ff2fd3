/*
 * Static entry point the bridge tasks call for SDK work. init sets up storage, device info,
 * location and cache, then stores server settings parsed from a JSON string. login picks a path by
 * login mode, and logout clears stored user data. The remaining methods forward to managers and
 * controllers in the controller package, and most hand the caller's ResultCallback on to them. The
 * shared NetConfig, LoginParams and DeviceInfo live in static fields that are created on first
 * use.
 */
package com.jalveren.gamesdk.bridge;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.controller.AccountManager;
import com.jalveren.gamesdk.controller.ExitController;
import com.jalveren.gamesdk.controller.LocateController;
import com.jalveren.gamesdk.controller.LoginController;
import com.jalveren.gamesdk.controller.LogoutManager;
import com.jalveren.gamesdk.controller.VoiceController;
import com.jalveren.gamesdk.controller.PhotoManager;
import com.jalveren.gamesdk.controller.ShareManager;
import com.jalveren.gamesdk.database.DatabaseManager;
import com.jalveren.gamesdk.database.UserToken;
import com.jalveren.gamesdk.model.DeviceInfo;
import com.jalveren.gamesdk.model.PasswordParams;
import com.jalveren.gamesdk.model.IdentityInfo;
import com.jalveren.gamesdk.model.IntValue;
import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.model.NetConfig;
import com.jalveren.gamesdk.model.NicknameInfo;
import com.jalveren.gamesdk.model.RecordParams;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.model.MobileCodeParams;
import com.jalveren.gamesdk.model.ShareParams;
import com.jalveren.gamesdk.util.CacheUtil;
import com.jalveren.gamesdk.network.DeviceUtil;
import com.jalveren.gamesdk.util.LocUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkController {
    private static String initData;
    private static SdkController instance;
    /**
     * These three shared objects are created only by their getters below and then reused for the
     * life of the process.
     */
    private static NetConfig sdkConfig;
    private static LoginParams loginParam;
    private static DeviceInfo sessionInfo;

    static {
        initData = "";
        instance = null;
    }

    private SdkController() {
    }

    /**
     * getInstance and the three getters are synchronized so concurrent first calls create just one
     * object; later calls return that same object, so changes made through it reach every caller.
     */
    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    public static synchronized NetConfig getSdkConfig() {
        if (sdkConfig == null) {
            sdkConfig = new NetConfig();
        }
        return sdkConfig;
    }

    public static synchronized DeviceInfo getSessionInfo() {
        if (sessionInfo == null) {
            sessionInfo = new DeviceInfo();
        }
        return sessionInfo;
    }

    public static synchronized LoginParams getLoginParam() {
        if (loginParam == null) {
            loginParam = new LoginParams();
        }
        return loginParam;
    }

    public static void init(Activity activity, String data, ResultCallback callback) {
        // When the shared config already reports inited, this returns at once and the callback is
        // never called.
        if (getSdkConfig().isInited()) {
            return;
        }
        // Database, device info, location and cache are set up before the JSON is parsed, so they
        // stay set up even when parsing fails.
        DatabaseManager.init("usertoken.db", new Class[] {UserToken.class}, activity.getApplicationContext());
        Log.w("pu->initCtrl", "init: initUserTokenBD");
        DeviceUtil.collectDeviceInfo(activity);
        Log.w("pu->initCtrl", "init: DeviceUtil");
        LocUtil.start(activity);
        Log.w("pu->initCtrl", "init: LocUtil");
        CacheUtil.init(activity);
        Log.w("pu->initCtrl", "init: CacheUtil");
        try {
            JSONObject initJS = new JSONObject(data);
            NetConfig sdkCfg = SdkController.getSdkConfig();
            sdkCfg.setGameService(initJS.optString("gameService"));
            sdkCfg.setJalverenCenter(initJS.optString("jalverenCenter"));
            // optString and optInt fall back to "" and 0 for missing keys, so an absent sourceId
            // is saved as "0"; a string "12" is coerced by optInt to 12 and stored as "12".
            sdkCfg.setSourceId(String.valueOf(initJS.optInt("sourceId")));
            // getInt is strict: a missing or non-numeric wxCfg throws, leaving the three settings
            // above changed on the shared config with save not called.
            sdkCfg.setWxCfg(initJS.getInt("wxCfg"));
            sdkCfg.save();
        } catch (JSONException e) {
            e.printStackTrace();
            // Failure is reported as code 1 with a fixed message, not the exception text.
            callback.onResult(new ResultBase(1, "init data parse failed"));
            return;
        }

        // Success carries code 0 and an empty JSON object.
        callback.onResult(new ResultBase(0, new JSONObject()));
    }

    public static void login(Activity activity, LoginParams param, ResultCallback callback) {
        String loginMode = param.getLoginMode();
        Log.w("pu->game_sdk", "login: loginMode->" + loginMode);
        // A switch on a String throws NullPointerException for a null mode; "1" and "2" take
        // LoginController.login, and any other value, including "", takes loginByGame.
        switch (loginMode) {
            case "1":
            case "2":

                Log.w("pu->game_sdk", "login: 微信登录");
                LoginController.getInstance();
                LoginController.login(activity, param, callback);
                return;
            default:
                Log.w("pu->game_sdk", "login: 游戏登录／中心登录");
                LoginController.getInstance().loginByGame(activity, param, callback);
        }
    }

    public static void logout(Activity activity) {
        LogoutManager.getInstance();
        try {
            // If clearUserInfo throws, clearWxUserInfo is skipped; any exception is only logged,
            // and the caller gets no result either way.
            LogoutManager.clearUserInfo(activity);
            LogoutManager.clearWxUserInfo(activity);
            Log.w("pu->logout_ctrl", "logout: succ");
        } catch (Exception e) {
            Log.w("pu->logout_ctrl", "logout: err->" + e.toString());
        }
    }

    public static void exit(ResultCallback callback) {
        ExitController.getInstance();
        ExitController.exit(callback);
    }

    public static String getLoginMode(Activity activity, LoginParams param, String type) {
        LoginController.getInstance();
        return LoginController.getLoginMode(activity, param, type);
    }

    /**
     * This and the methods below only forward their arguments to the managers, adding no checks of
     * their own.
     */
    public static void checkAccount(String account, ResultCallback callback) {
        AccountManager.getInstance().checkAccount(account, callback);
    }

    public static void register(Activity activity, NicknameInfo nicknameInfo, ResultCallback callback) {
        AccountManager.getInstance().register(activity, nicknameInfo, callback);
    }

    public static void checkIdCard(IdentityInfo identityInfo, ResultCallback callback) {
        AccountManager.getInstance().checkIdCard(identityInfo, callback);
    }

    public static void setMobile(MobileCodeParams mobileCodeParams, ResultCallback callback) {
        AccountManager.getInstance().setMobile(mobileCodeParams, callback);
    }

    public static void setNickname(NicknameInfo nicknameInfo, ResultCallback callback) {
        AccountManager.getInstance().setNickname(nicknameInfo, callback);
    }

    public static void setPassword(Activity activity, PasswordParams passwordParams, ResultCallback callback) {
        AccountManager.getInstance().setPassword(activity, passwordParams, callback);
    }

    public static void sendSms(MobileCodeParams mobileCodeParams, ResultCallback callback) {
        AccountManager.getInstance().sendSms(mobileCodeParams, callback);
    }

    public static void findPassword(Activity activity, MobileCodeParams mobileCodeParams, ResultCallback callback) {
        AccountManager.getInstance().findPassword(activity, mobileCodeParams, callback);
    }

    public static void share(Activity activity, ShareParams shareParams, ResultCallback callback) {
        ShareManager.getInstance().share(activity, shareParams, callback);
    }

    public static void handleRequest(Activity activity, IntValue intValue, ResultCallback callback) {
        PhotoManager.getInstance();
        PhotoManager.handleRequest(activity, intValue, callback);
    }

    public static void send(Activity activity, RecordParams recordParams, ResultCallback callback, int requestCode) {
        VoiceController.getInstance().handleVoiceCommand(activity, recordParams, callback, requestCode);
    }

    public static void locate(ResultCallback callback) {
        LocateController.getInstance();
        // Passes the sessionInfo field as it stands; that field is created only by getSessionInfo.
        LocateController.locate(sessionInfo, callback);
    }

    public static void bindAccountNew(NicknameInfo nicknameInfo, ResultCallback callback) {
        AccountManager.getInstance().bindAccountNew(nicknameInfo, callback);
    }

    public static void setMobileNew(MobileCodeParams mobileCodeParams, ResultCallback callback) {
        AccountManager.getInstance().setMobileNew(mobileCodeParams, callback);
    }
}
