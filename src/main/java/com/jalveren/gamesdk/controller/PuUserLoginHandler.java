/*
 * Turns the WeChat user JSON cached in LoginParams into a full login request. It parses getWxJson,
 * strips characters from the nickname, and fills the app and device fields from SdkController's
 * session info. It then dispatches by login mode to LoginController's deliverWxLoginToJs, or to
 * requestGameLogin with saveRoleId true. Any exception, such as a missing JSON key, reports code 1
 * "local data failed".
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.bridge.SdkController;
import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.model.ResultBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class PuUserLoginHandler
{
	private PuUserLoginHandler()
	{
	}

	public static synchronized PuUserLoginHandler getInstance()
	{
		if (instance == null) {
			instance = new PuUserLoginHandler();
		}
		return instance;
	}

	public static void parseUserInfo(Activity activity, LoginParams loginParams, ResultCallback resultCallback)
	{
		try
		{
			JSONObject userInfoJson = new JSONObject(loginParams.getWxJson());
			Log.w("pu->pu_user", "onSuccess: pu_useInfo->" + userInfoJson.toString());

			String unionid 		= userInfoJson.getString("unionid");
			String nickname 	= userInfoJson.getString("nickname");
			String headimgurl 	= userInfoJson.getString("headimgurl");
			String sex 			= userInfoJson.getString("sex");

			Log.w("pu->pu_user", "onSuccess: nick_no_filter->" + nickname);
			// Removes &, ?, =, backslash, slash, single and double quotes, and the full-width ＆
			// and ？; for example "a&b?c" becomes "abc".
			Pattern pattern = Pattern.compile("[&?=\\\\/'\"＆？]");
			Matcher matcher = pattern.matcher(nickname);
			nickname = matcher.replaceAll("");
			Log.w("pu->pu_user", "onSuccess: nick_filter->" + nickname);

			loginParams.setAppId(SdkController.getInstance().getSessionInfo().getAppId());
			loginParams.setChannelId(SdkController.getInstance().getSessionInfo().getChannelId());
			// This session gender is overwritten below by the parsed "sex" value.
			loginParams.setGender(SdkController.getInstance().getSessionInfo().getGender());
			loginParams.setRegion(SdkController.getInstance().getSessionInfo().getRegion());
			loginParams.setCountry("中国");
			loginParams.setDeviceId(SdkController.getInstance().getSessionInfo().getDeviceId());
			loginParams.setOsVersion(SdkController.getInstance().getSessionInfo().getOsVersion());
			loginParams.setModel(SdkController.getInstance().getSessionInfo().getModel());
			loginParams.setBrand(SdkController.getInstance().getSessionInfo().getBrand());
			loginParams.setLanguage(SdkController.getInstance().getSessionInfo().getLanguage());
			loginParams.setDeviceName(SdkController.getInstance().getSessionInfo().getDeviceName());
			loginParams.setPlatform(SdkController.getInstance().getSessionInfo().getPlatform());
			loginParams.setVersion(SdkController.getInstance().getSessionInfo().getVersion());
			loginParams.setAppType("10002");

			// Order matters: userId takes the current openId before openId is replaced by the
			// unionid, so both ids are kept.
			loginParams.setUserId(loginParams.getOpenId());
			loginParams.setToken(loginParams.getAccessToken());
			loginParams.setNickname(nickname);
			loginParams.setIcon(headimgurl);
			loginParams.setIconStatus(1);
			loginParams.setChannelCode(SdkController.getSdkConfig().getChannelCode());
			
			// parseInt throws NumberFormatException for a non-numeric sex; the catch block turns
			// that into code 1.
			loginParams.setGender(Integer.parseInt(sex));
			loginParams.setOpenId(unionid);

			Log.w("pu->pu_user", "PUUserCtrl->登录游戏:userInfo ->" + loginParams.toString());
			// Modes "5", "6" and any unlisted value fall through with no call, so the callback is
			// not invoked from here. A null mode makes the string switch throw
			// NullPointerException, which is reported as code 1.
			switch (loginParams.getLoginMode()){
				case "1":
				case "2":
					LoginController.getInstance().deliverWxLoginToJs(activity, loginParams, resultCallback);
					break;
				case "3":
				case "4":
					LoginController.getInstance().requestGameLogin(activity, loginParams, resultCallback, true);
					break;
				case "5":
				case "6":
					break;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.w("pu->pu_user", "error->" + e.toString());
			resultCallback.onResult(new ResultBase(1, "local data failed"));
		}
	}

	private static PuUserLoginHandler instance = null;
}
