/*
 * Clears cached login state from preferences. clearUserInfo blanks the stored account, password,
 * role id and role key. clearWxUserInfo blanks the cached WeChat tokens, openid and JSON, and
 * resets both expiry values to "0". Both methods are static and need only an Activity for
 * PrefsUtil; the singleton holds no state.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.network.PrefsUtil;

public final class LogoutManager
{
  private LogoutManager() {}

  private static LogoutManager instance = null;

  public static synchronized LogoutManager getInstance()
  {
    if (instance == null) {
      instance = new LogoutManager();
    }
    return instance;
  }

  public static void clearUserInfo(Activity activity)
  {
    // The "token" key that GameLoginCallback writes is not among the keys cleared here.
    try {
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.acct", "");
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.pwd", "");
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.roleid", "");
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.roldkey", "");
      Log.w("pu->logout_ctrl", "clearCachePUUserInfo: succ");
    } catch (Exception e) {
      e.printStackTrace();
      Log.w("pu->logout_ctrl", "clearCachePUUserInfo: err->" + e.toString());
    }
  }

  public static void clearWxUserInfo(Activity activity) {
    try {
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.wx_access_token", "");
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.wx_openid", "");
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.wx_refresh_token", "");
      // The expiry keys get "0" rather than "", unlike the other keys.
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.wx_expires", "0");
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.wx_json", "");
      PrefsUtil.putString(activity, "com.jalveren.gamesdk.pu_expires", "0");
      Log.w("pu->logout_ctrl", "clearCacheWXUserInfo: succ");
    } catch (Exception e) {
      e.printStackTrace();
      Log.w("pu->logout_ctrl", "clearCacheWXUserInfo: err->" + e.toString());
    }
  }
}
