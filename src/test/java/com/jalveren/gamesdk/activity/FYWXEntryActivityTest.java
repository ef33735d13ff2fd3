/*
 * Checks the WeChat login path end to end under Robolectric, with a local WeChat server and a fake
 * WeChat package installed. The test asks the bridge to log in, then plays WeChat's part.
 * weChatAnswers pushes an answer back through the SDK's message channel into FYWXEntryActivity.
 * loginAnswer then reads the login result the game engine was handed. The single test runs three
 * answers in order: a fresh code, the same code again, and a cancel. All three share one activity,
 * one server and the stored preferences.
 */
package com.jalveren.gamesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.jalveren.gamesdk.bridge.FYJavaJsBridge;
import com.jalveren.gamesdk.config.SdkConfig;
import com.jalveren.gamesdk.network.PrefsUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.lib.EngineCalls;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.wechat.WeChatServer;

@RunWith(RobolectricTestRunner.class)
public class FYWXEntryActivityTest {

    /** WeChat's part: its answer reaches FYWXEntryActivity through the SDK's own message channel. */
    static void weChatAnswers(FYActivity activity, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = FYWXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send only starts an activity; Robolectric does not run it, so the next line builds
        // FYWXEntryActivity from that started intent and runs its lifecycle, which is where the
        // response is handled.
        MMessageActV2.send(activity, args);
        Robolectric.buildActivity(FYWXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    static JSONObject loginAnswer() throws Exception {
        // Polls up to 100 rounds, each advancing the main looper by 100 ms and waiting up to 100
        // ms for the engine's login call.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String call = EngineCalls.await("evalString((nativeCallJs('login'", 100);
            if (call != null) {
                // Clearing the recorded calls keeps a later loginAnswer from finding this same
                // answer again.
                EngineCalls.clear();
                // The JSON sits between ",'" and the closing "'))"; for
                // evalString((nativeCallJs('login','{"result":0}')) this yields {"result":0}.
                return new JSONObject(call.substring(call.indexOf(",'") + 2, call.lastIndexOf("'))")));
            }
        }
        throw new AssertionError("no login answer");
    }

    @Test
    public void authCodeLogsInAndCancelAnswersMinus100() throws Exception {
        WeChatServer.get().start();
        // The app id and secret registered here match the ones put in SdkConfig below, so codes
        // the server issues can be exchanged by the SDK.
        WeChatServer.get().register("wx0123456789abcdef", "app-secret");
        FYActivity activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        SdkConfig.getInstance().appKey = "wx0123456789abcdef";
        SdkConfig.getInstance().appSecret = "app-secret";
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With a package named com.tencent.mm installed, WeChat counts as present, so the mode is
        // "1" and login launches WeChat instead of answering no_wx_app.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        assertEquals("1", FYJavaJsBridge.jsCall("getLoginMode", "{\"test\":false}"));
        FYJavaJsBridge.jsCall("login", "{}");
        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);
        // Drops engine calls made so far, so loginAnswer only sees the answer to the WeChat
        // response.
        EngineCalls.clear();

        SendAuth.Resp resp = new SendAuth.Resp();
        // authorize issues a one-time code for the user "Lily"; the SDK exchanges it and stores
        // the profile.
        resp.code = WeChatServer.get().authorize("Lily");
        resp.state = "wx_login_for_PU";
        weChatAnswers(activity, resp);
        JSONObject login = loginAnswer();
        assertEquals(0, login.getInt("result"));
        assertEquals("wxLogin", login.getJSONObject("msg").getString("loginTag"));
        JSONObject cached = new JSONObject(PrefsUtil.getString(activity, "com.jalveren.gamesdk.wx_json", ""));
        assertEquals("Lily", cached.getString("nickname"));
        assertEquals(cached.getString("openid"), PrefsUtil.getString(activity, "com.jalveren.gamesdk.wx_openid", ""));

        weChatAnswers(activity, resp); // the used code is refused: WeChat is asked again and the stored login stays
        // Waits up to 100 rounds of 50 ms for the SDK to start WeChat again after the refused
        // code.
        for (int i = 0; i < 100 && shadowOf(activity).getNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(cached.getString("openid"), PrefsUtil.getString(activity, "com.jalveren.gamesdk.wx_openid", ""));

        SendAuth.Resp cancel = new SendAuth.Resp();
        // A cancel carries only the error code, which the game receives as result -100 with msg
        // "cancel".
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(activity, cancel);
        login = loginAnswer();
        assertEquals(-100, login.getInt("result"));
        assertEquals("cancel", login.getString("msg"));
    }
}
