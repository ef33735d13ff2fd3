/*
 * Completes login from the game server reply. On success it reads role id, token, password and
 * nickname from "data" and saves credentials through PrefsUtil. It then merges the profile held in
 * LoginParams into that same JSON object and reports it with code 0. Only after that report is
 * GameLoginVoiceInitTask posted to the UI thread. Transport, server-code and parsing failures each
 * report an error and return first, so voice setup follows only a successful login.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpCallback;
import com.jalveren.gamesdk.network.PrefsUtil;

import org.json.JSONObject;

final class GameLoginCallback implements HttpCallback
{
    GameLoginCallback(LoginController loginManager, com.jalveren.gamesdk.bridge.ResultCallback callback, LoginParams userInfo, boolean saveRoleId, Activity activity)
    {
        this.loginManager = loginManager;
        this.callback = callback;
        this.userInfo = userInfo;
        this.saveRoleId = saveRoleId;
        this.activity = activity;
    }

    @Override
    public final void onResult(int resCode, String resData)
    {
        if (resCode == 0)
        {
            try
            {
                JSONObject web_json = new JSONObject(resData);
                // opt logs the code without throwing even when the key is absent; the stricter
                // getInt check comes next.
                Log.w("pu->lg_ctrl", "from-web:code->" + web_json.opt("code"));
                if ((web_json.getInt("code") == 0) && (web_json.get("data") != null))
                {
                    JSONObject rdata = web_json.getJSONObject("data");
                    String roleId = rdata.getString("roleId");
                    String rToken = rdata.getString("token");
                    String rolekey = rdata.getString("password");
                    String nicknameUnicode = rdata.getString("nickname");
                    // The nickname's bytes, in the platform default charset, are Base64-encoded.
                    // The line breaks that Base64.DEFAULT inserts are then stripped, so the value
                    // is a single line. That value replaces the plain nickname in rdata.
                    String nickname64 = new String(Base64.encode(nicknameUnicode.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
                    rdata.put("nickname", nickname64);

                    // A null or empty account or password becomes "", so neither the prefs nor the
                    // result ever hold null here.
                    String account = "";
                    if(!TextUtils.isEmpty(this.userInfo.getAccount())){
                        account = this.userInfo.getAccount();
                    }

                    String pwd = "";
                    if(!TextUtils.isEmpty(this.userInfo.getPassword())){
                        pwd = this.userInfo.getPassword();
                    }

                    // saveRoleId decides whether the returned role id and key are kept or replaced
                    // by "0"; CenterLoginCallback passes false.
                    if (this.saveRoleId)
                    {
                        PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.roleid", roleId);
                        PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.roldkey", rolekey);
                    }
                    else
                    {
                        PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.roleid", "0");
                        PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.roldkey", "0");
                    }
                    // Account, password and token are written on both branches, so they always
                    // reflect this login.
                    PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.acct", account);
                    PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.pwd", pwd);
                    PrefsUtil.putString(this.activity, "com.jalveren.gamesdk.token", rToken);
                    // Every profile field from userInfo is written into rdata, so each key is
                    // always present and an empty value becomes "". For mobile, 0 (what optLong
                    // yields when absent) becomes "", and any other number becomes its decimal
                    // string, e.g. 12345 to "12345".
                    rdata.put("userId", !TextUtils.isEmpty(this.userInfo.getUserId()) ? this.userInfo.getUserId() : "");
                    rdata.put("account", account);
                    rdata.put("idCard", !TextUtils.isEmpty(this.userInfo.getIdCard()) ? this.userInfo.getIdCard() : "");
                    rdata.put("mobile", 0L != this.userInfo.getMobile() ? String.valueOf(this.userInfo.getMobile()) : "");
                    rdata.put("realName", !TextUtils.isEmpty(this.userInfo.getRealName()) ? this.userInfo.getRealName() : "");
                    rdata.put("email", !TextUtils.isEmpty(this.userInfo.getEmail()) ? this.userInfo.getEmail() : "");
                    // Both branches of this ternary give the same value, so gender is written
                    // exactly as the getter returns it; the same holds for iconStatus.
                    rdata.put("gender", this.userInfo.getGender() != 0 ? this.userInfo.getGender() : 0);
                    rdata.put("sign", !TextUtils.isEmpty(this.userInfo.getSign()) ? this.userInfo.getSign() : "");
                    rdata.put("icon", !TextUtils.isEmpty(this.userInfo.getIcon()) ? this.userInfo.getIcon() : "");
                    rdata.put("iconStatus", this.userInfo.getIconStatus() != 0 ? this.userInfo.getIconStatus() : 0);
                    // loginTag marks the result as coming from this login path.
                    rdata.put("loginTag", "puLogin");
                    // rdata now holds the server's fields, with nickname in Base64, plus the
                    // merged profile.
                    this.callback.onResult(new ResultBase(0, rdata));
                    Log.w("pu->lg_ctrl", "登录成功 to-js:roleId-> " + roleId);
                }
                else
                {
                    this.callback.onResult(new ResultBase(web_json.getInt("code"), "doGameLogin failed"));
                    return;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.callback.onResult(new ResultBase(1, resData));
                return;
            }
            // Reached only on success, because both failure branches return; runOnUiThread runs
            // the task on the activity's UI thread.
            this.activity.runOnUiThread(new GameLoginVoiceInitTask(this));
        }
        else
        {
            Log.w("pu->lg_ctrl", "game login code = " + resCode + ", msg = " + resData);
            // Transport failures pass resCode through as the result code.
            this.callback.onResult(new ResultBase(resCode, "doGameLogin failed, code = " + resCode));
        }
    }

    final LoginController loginManager;
    final com.jalveren.gamesdk.bridge.ResultCallback callback;
    final LoginParams userInfo;
    final boolean saveRoleId;
    final Activity activity;
}
