/*
 * Turns each account operation into a map of string parameters and posts it through
 * SignedHttpClient to the base URL from SdkController, under an action name specific to that
 * operation. The reply goes to a dedicated callback class, so every method returns before the
 * outcome is known. The shown callbacks parse the JSON body and report one ResultBase to the
 * caller's ResultCallback. Methods that take an Activity hand it to their callback; register's
 * AccountBindCallback uses it to write preferences.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;

import com.jalveren.gamesdk.bridge.SdkController;
import com.jalveren.gamesdk.model.PasswordParams;
import com.jalveren.gamesdk.model.IdentityInfo;
import com.jalveren.gamesdk.model.NicknameInfo;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.model.MobileCodeParams;
import com.jalveren.gamesdk.network.SignedHttpClient;

import java.util.HashMap;

/**
 * <p>
 * 账号的处理逻辑
 * </p>
 * 
 */
public final class AccountManager
{
  private static AccountManager instance = null;

  private AccountManager()
  {

  }

  /**
   * Lazily creates the shared instance on the first call and returns that same instance
   * afterwards.
   */
  public static AccountManager getInstance()
  {
    if(instance == null)
    {
      instance = new AccountManager();
    }

    return instance;
  }

  /** 账号查询 */
  public final void checkAccount(String account, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // Only the account name is sent. AccountCheckCallback passes the reply's data object to the
    // callback unchanged.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("account", account);

    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "accountCheck", params, new AccountCheckCallback(this, callback));
  }

  /** 账号绑定/注册 */
  public final void register(Activity activity, NicknameInfo nickInfo, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // Non-string fields go through String.valueOf so the map holds only text; for example, an int
    // value of 3 is sent as "3".
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("account", nickInfo.getAccount());
    params.put("password", nickInfo.getPassword());
    params.put("nickname", nickInfo.getNickname());
    params.put("regType", String.valueOf(nickInfo.getRegType()));
    params.put("sourceId", String.valueOf(nickInfo.getSourceId()));
    params.put("gameId", nickInfo.getGameId());
    params.put("serverId", nickInfo.getServerId());
    params.put("mobileMode", nickInfo.getMobileMode());
    params.put("IMEI", nickInfo.getImei());
    params.put("locationX", String.valueOf(nickInfo.getLocationX()));
    params.put("locationY", String.valueOf(nickInfo.getLocationY()));
    params.put("country", nickInfo.getCountry());
    params.put("province", nickInfo.getProvince());
    params.put("city", nickInfo.getCity());
    params.put("networkType", String.valueOf(nickInfo.getNetworkType()));
    params.put("version", nickInfo.getVersion());
    params.put("sdkVersion", nickInfo.getSdkVersion());
    params.put("mobileNo", String.valueOf(nickInfo.getMobileNo()));
    params.put("mobileOperator", String.valueOf(nickInfo.getMobileOperator()));

    // The Activity and nickInfo travel with the callback because a successful reply is saved into
    // that Activity's preferences and written back into nickInfo.
    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "register", params, new AccountBindCallback(this, callback, activity, nickInfo));
  }

  /** 实名认证 */
  public final void checkIdCard(IdentityInfo identityInfo, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("userId", identityInfo.getUserId());
    params.put("realName", identityInfo.getRealName());
    params.put("idCard", identityInfo.getIdCard());
    params.put("IMEI", identityInfo.getImei());

    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "userIdCardCheck", params, new IdCardSetCallback(this, callback));
  }

  /** 号码设置,更改和验证 */
  public final void setMobile(MobileCodeParams mobileParams, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // This request carries the same mobile, type and codeType fields as sendSms, plus the user id,
    // IMEI and the received msgCode.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("userId", mobileParams.getUserId());
    params.put("mobile", String.valueOf(mobileParams.getMobile()));
    params.put("type", String.valueOf(mobileParams.getType()));
    params.put("msgCode", mobileParams.getMsgCode());
    params.put("IMEI", mobileParams.getImei());
    params.put("codeType", String.valueOf(mobileParams.getCodeType()));

    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "userMobileSet", params, new MobileSetCallback(this, callback));
  }

  /** 设置修改昵称 */
  public final void setNickname(NicknameInfo nicknameInfo, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("userId", nicknameInfo.getUserId());
    params.put("nickname", String.valueOf(nicknameInfo.getNickname()));
    params.put("IMEI", nicknameInfo.getImei());

    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "userNicknameSet", params, new NicknameSetCallback(this, callback));
  }

  /** 设置修改密码 */
  public final void setPassword(Activity activity, PasswordParams passwordParams, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // Both the old and the new password are sent. The Activity goes to PwdSetCallback along with
    // the bridge callback.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("userId", passwordParams.getUserId());
    params.put("oldPass", passwordParams.getOldPass());
    params.put("newPass", passwordParams.getNewPass());
    params.put("type", String.valueOf(passwordParams.getType()));
    params.put("IMEI", passwordParams.getImei());

    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "userPasswordSet", params, new PwdSetCallback(this, callback, activity));
  }

  /** 发送短信验证码 */
  public final void sendSms(MobileCodeParams mobileParams, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // No user id is sent, so the code request depends only on the mobile number, type and
    // codeType.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("mobile", String.valueOf(mobileParams.getMobile()));
    params.put("type", String.valueOf(mobileParams.getType()));
    params.put("codeType", String.valueOf(mobileParams.getCodeType()));

    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "smsSend", params, new SmsSendCallback(this, callback));
  }

  /** 忘记密码 */
  public final void findPassword(Activity activity, MobileCodeParams mobileParams, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // The user id is converted with String.valueOf before it is sent. The Activity is handed to
    // FindPwdCallback.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("userId", String.valueOf(mobileParams.getUserId()));
    params.put("mobile", String.valueOf(mobileParams.getMobile()));
    params.put("msgCode", mobileParams.getMsgCode());
    params.put("newPass", mobileParams.getNewPass());
    params.put("codeType", String.valueOf(mobileParams.getCodeType()));
    SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "userFindPassWord", params, new FindPwdCallback(this, callback, activity));
  }

  /** 账号绑定 */
  public final void bindAccountNew(NicknameInfo nickInfo, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // Any exception raised while reading nickInfo or posting, such as one from a null nickInfo, is
    // caught here. It is reported to the callback as code 1 instead of reaching the caller.
    try
    {
      HashMap<String, String> params = new HashMap<String, String>();
      // This bind identifies the user by role id and channel account rather than by the account
      // and device fields that register sends.
      params.put("roleId", String.valueOf(nickInfo.getRoleId()));
      params.put("channelId", nickInfo.getChannelId());
      params.put("channelAccount", nickInfo.getChannelAccount());
      params.put("password", nickInfo.getPassword());

      SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "accountBindNew", params, new AccountBindNewCallback(this, callback));
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      callback.onResult(new ResultBase(1, "accountBindNew json parse err"));
    }
  }

  /** 号码设置,更改和验证 */
  public final void setMobileNew(MobileCodeParams mobileParams, com.jalveren.gamesdk.bridge.ResultCallback callback)
  {
    // Uses the same guard as bindAccountNew: failures before the request is handed to
    // SignedHttpClient are reported as code 1.
    try
    {
      HashMap<String, String> params = new HashMap<String, String>();
      // Identifies the user by role id instead of the user id and IMEI that setMobile sends.
      params.put("roleId", String.valueOf(mobileParams.getRoleId()));
      params.put("mobile", String.valueOf(mobileParams.getMobile()));
      params.put("msgCode", mobileParams.getMsgCode());
      params.put("type", String.valueOf(mobileParams.getType()));

      SignedHttpClient.postSigned(SdkController.getSdkConfig().getBaseUrl(), "userMobileSetNew", params, new MobileSetNewCallback(this, callback));
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      callback.onResult(new ResultBase(1, "mobileSetNew json parse err"));
    }
  }
}
