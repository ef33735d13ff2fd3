/*
 * Base for channel login handlers. It holds the parameter key names and shared static login state,
 * and offers two ways to finish a login. checkUser signs the login extras and sends them to a
 * user-check URL taken from the login parameters, and LoginResponseHandler then reports the
 * outcome. notNeedCheckUser skips the server and reports success at once. Both give the
 * ResultCallback the same result shape (result, userid, realParamStr). Subclasses may override
 * onLoginSuccess, which the handler calls after a successful check.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.ExtraData;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpUtils;
import com.jalveren.gamesdk.network.RequestManager;
import com.jalveren.gamesdk.network.RequestParams;

import java.util.Map;

/**
 * <p>
 * 账号处理基类
 * </p>
 * 
 */
public abstract class BaseAccount
{
  /**
   * Key names used in request parameter maps. They are public and not final, so any class can
   * reassign them.
   */
  public static String KEY_USER_ID       = "uid";
  public static String KEY_APP_ID        = "appid";
  public static String KEY_GAME_ID       = "gameid";
  public static String KEY_MOBILE_MODEL  = "model";
  public static String KEY_MOBILE_IMEI   = "imei";
  public static String KEY_LOCX          = "locX";
  public static String KEY_LOCY          = "locY";
  public static String KEY_PROVINCE      = "province";
  public static String KEY_CITY          = "city";
  public static String KEY_NETTYPE       = "nettype";
  public static String KEY_PLMNID        = "plmnid";
  public static String KEY_VERSION       = "version";
  public static String KEY_SOURCEID      = "sourceid";
  public static String KEY_FLAG          = "flag";
  public static String KEY_USER_ACCOUNT  = "account";
  public static String KEY_NICKNAME      = "nickname";
  public static String KEY_USER_PWD      = "password";
  public static String KEY_LOGON_TYPE    = "logontype";
  public static String KEY_SDK_USERNAME  = "ucusername";
  public static String KEY_SDK_SESSION   = "sessionId";
  public static String KEY_SDK_ACCTID    = "accountId";
  public final static String privateKey = "YOUR_PRIVATE_KEY";
  // ---------------------- BEGIN SDK Public Vars ----------------------
  public static String SDK_UID   = "";
  /**
   * Process-wide holders for the SDK user id and token, both starting empty. acctId below is set
   * by LoginResponseHandler when a check returns an accountId.
   */
  public static String SDK_TOKEN = "";
  // ---------------------- END SDK Public Vars ----------------------

  public static String acctId = "";

  public final static String GET_7K_USER = "get7kUser";
  public final static String GET_UC_USER = "getUcUser";
  public final static String GET_MI_USER = "getMiUser";
  public final static String GET_MZ_USER = "getMeizuUser";
  public final static String GET_HUAWEI_USER = "getHuaweiUser";

  /**
   * 登录成功后处理
   */
  protected void onLoginSuccess(Activity activity, String outUserId)
  {

  }

  // 检查登录用户
  protected void checkUser(Activity activity, final String requestURL, final ExtraData loginParams,  final ResultCallback callback)
  {
    // loginParams.value becomes the username extra and loginParams.type the session extra, before
    // the extras are signed.
    loginParams.getExtras().put(KEY_SDK_USERNAME, String.valueOf(loginParams.value));
    loginParams.getExtras().put(KEY_SDK_SESSION, loginParams.type);

    // 获取用户的接口地址
    JSONObject json = JSON.parseObject(loginParams.name);
    Log.e("", "#### loginParam = " + json.toJSONString());
    // loginParams.name must be JSON object text with a userSdkUrl field. Text that is not JSON
    // makes fastjson throw, and nothing in this method catches it.
    String userSdkUrl = json.getString("userSdkUrl");
    Log.e("", "#### userSdkUrl = " + userSdkUrl);

    RequestManager.getInstance();
    // Signs the extras with privateKey using the UC session key list. The returned map, not the
    // extras, is what gets sent.
    Map<String, String> params = RequestParams.signParams(requestURL, RequestParams.KEYS_UC_SESSION, loginParams.getExtras(), privateKey);
    LoginResponseHandler responseHandler = new LoginResponseHandler(this, loginParams, callback, activity);

    // The reply is handed to responseHandler, which turns each success or failure into exactly one
    // callback result.
    HttpUtils.getInstance().request(false, activity, userSdkUrl, params, responseHandler, true);
  }
  
  // 不校验用户，直接返回登录成功
  protected void notNeedCheckUser(Activity activity, final ExtraData loginParams, final ResultCallback callback)
  {
    loginParams.getExtras().put(KEY_SDK_USERNAME, String.valueOf(loginParams.value));
    loginParams.getExtras().put(KEY_SDK_SESSION, loginParams.type);
    // 直接登陆成功即可
    JSONObject jsonObj = new JSONObject();
    // Builds the same result object that LoginResponseHandler sends on success, with the username
    // as userid. Unlike that path, this does not call onLoginSuccess.
    jsonObj.put("result", 0);
    jsonObj.put("userid", String.valueOf(loginParams.value));
    jsonObj.put("realParamStr", loginParams.name);
    
    callback.onResult(new ResultBase(0, jsonObj.toJSONString()));
  }
}
