/*
 * Drives the login jobs through the JS bridge against the servers from GameSdkHost. It covers
 * guest registration and re-login, automatic and manual account login, WeChat login with no app
 * and from a cached user, logout and exit, carrier detection, and the center-login callback.
 * getLoginMode decides which loginType the next login should use, and successful or failed logins
 * change it. For that reason most tests assert the mode before each login.
 */
package com.jalveren.gamesdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.controller.LoginController;
import com.jalveren.gamesdk.model.LoginParams;
import com.jalveren.gamesdk.network.DeviceUtil;
import com.jalveren.gamesdk.network.HttpCallback;
import com.jalveren.gamesdk.network.PrefsUtil;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.Base64;

public class LoginJobsTest extends GameSdkHost {
    /**
     * The caller closes the object after loginType, for example LOGIN + "4}" for a guest
     * registration.
     */
    private static final String LOGIN = "{\"regType\":1,\"regId\":1001,\"gameVersion\":\"1.0.3\",\"loginType\":";

    private static String mode(boolean test) {
        return FYJavaJsBridge.jsCall("getLoginMode", "{\"test\":" + test + "}");
    }

    private static String base64(String text) {
        // Nicknames come back Base64-encoded, so expected values are encoded here the same way.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    @Test
    public void guestRegistersThenLogsInAgainAsTheSameRole() throws Exception {
        // Logging out first leaves no cached guest, so the mode is "4", a new guest registration.
        FYJavaJsBridge.jsCall("logout", "");
        assertEquals("4", mode(true));
        JSONObject registered = answer("login", LOGIN + "4}").getJSONObject("msg");
        assertEquals("puLogin", registered.getString("loginTag"));
        // After registering, the mode turns to "3", the guest login with the stored role.
        assertEquals("3", mode(true));
        JSONObject again = answer("login", LOGIN + "3}").getJSONObject("msg");
        assertEquals(registered.getString("roleId"), again.getString("roleId"));
        assertEquals(registered.getString("password"), again.getString("password"));
        // The role and its password stay the same, but each login gets a new token.
        assertNotEquals(registered.getString("token"), again.getString("token"));
    }

    @Test
    public void guestAutoLoginSendsARoleIdPastTheIntRange() throws Exception {
        FYJavaJsBridge.jsCall("logout", "");
        // 4294967296 is 2^32, one past the unsigned 32-bit range; the server answers such a role
        // id with 1008.
        PrefsUtil.putString(FYActivity.getThiz(), "com.jalveren.gamesdk.roleid", "4294967296");
        PrefsUtil.putString(FYActivity.getThiz(), "com.jalveren.gamesdk.roldkey", "key");
        assertEquals("3", mode(true));
        assertEquals(1008, answer("login", LOGIN + "3}").getIntValue("result"));
    }

    @Test
    public void accountLogsInAutomaticallyAndByHand() throws Exception {
        String account = "acct" + System.nanoTime();
        assertEquals(0, answer("accountBind", "{\"account\":\"" + account + "\",\"password\":\"pw1\",\"nickname\":\"Alice\",\"regId\":1001,"
                + "\"regType\":1,\"version\":\"1.0.3\"}").getIntValue("result"));
        assertEquals("5", mode(true));
        JSONObject auto = answer("login", LOGIN + "5}").getJSONObject("msg");
        assertEquals(account, auto.getString("account"));
        // The stored nickname "Alice" is answered Base64-encoded.
        assertEquals(base64("Alice"), auto.getString("nickname"));
        assertEquals("puLogin", auto.getString("loginTag"));

        String byHand = LOGIN + "6,\"account\":\"" + account + "\",\"password\":";
        assertEquals(1003, answer("login", byHand + "\"wrong\"}").getIntValue("result"));
        // An empty password is refused with 1003, just as a wrong one is.
        assertEquals(1003, answer("login", byHand + "\"\"}").getIntValue("result"));
        // After a failed manual login the mode stays "6"; the successful one below turns it back
        // to "5".
        assertEquals("6", mode(true));
        JSONObject manual = answer("login", byHand + "\"pw1\"}").getJSONObject("msg");
        assertEquals(auto.getString("roleId"), manual.getString("roleId"));
        assertEquals("5", mode(true));
    }

    @Test
    public void weChatLoginWithoutTheAppAndFromTheCachedUser() throws Exception {
        FYJavaJsBridge.jsCall("logout", "");
        assertEquals("1", mode(false));
        JSONObject noApp = answer("login", "{}");
        // Without a WeChat package installed, login answers -200 with "no_wx_app".
        assertEquals(-200, noApp.getIntValue("result"));
        assertEquals("no_wx_app", noApp.getString("msg"));

        FYActivity activity = FYActivity.getThiz();
        PrefsUtil.putString(activity, "com.jalveren.gamesdk.wx_openid", "openid-1");
        PrefsUtil.putString(activity, "com.jalveren.gamesdk.wx_json", "{\"unionid\":\"union-1\",\"nickname\":\"小明&\",\"headimgurl\":\"http://127.0.0.1/1.png\",\"sex\":\"1\"}");
        // A stamp from 29 minutes ago still allows the cached WeChat login (mode "2"); one from 31
        // minutes ago below falls back to mode "1".
        PrefsUtil.putString(activity, "com.jalveren.gamesdk.pu_expires", String.valueOf(System.currentTimeMillis() - 29 * 60000));
        assertEquals("2", mode(false));
        JSONObject cached = answer("login", "{}").getJSONObject("msg");
        assertEquals("wxLogin", cached.getString("loginTag"));
        // The stored nickname "小明&" comes back as the Base64 of "小明", without the "&".
        assertEquals(base64("小明"), cached.getString("nickname"));
        assertEquals("http://127.0.0.1/1.png", cached.getString("icon"));

        PrefsUtil.putString(activity, "com.jalveren.gamesdk.pu_expires", String.valueOf(System.currentTimeMillis() - 31 * 60000));
        assertEquals("1", mode(false));
    }

    @Test
    public void loginTakesTheParamsItIsGiven() throws Exception {
        LoginParams params = new LoginParams();
        params.setLoginMode("4");
        params.setLoginJson(LOGIN + "4}");
        // The params are passed to SdkController.login directly, not through the bridge, and the
        // answer still reaches the game under "login".
        JSONObject answer = answer("login", () -> SdkController.login(FYActivity.getThiz(), params, new LoginCallback(null)));
        assertEquals("puLogin", answer.getJSONObject("msg").getString("loginTag"));
    }

    @Test
    public void theCarrierComesFromTheSimOnAMobileNetwork() {
        FYActivity activity = FYActivity.getThiz();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A subscriber id that begins with 46001 leads collectDeviceInfo to set mobile operator 2.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
        DeviceUtil.collectDeviceInfo(activity);
        assertEquals(2, SdkController.getSessionInfo().getMobileOperator());
    }

    @Test
    public void logoutClearsTheCachedUserAndExitAnswers() throws Exception {
        mode(true);
        answer("login", LOGIN + "4}");
        PrefsUtil.putString(FYActivity.getThiz(), "com.jalveren.gamesdk.wx_openid", "openid-1");
        // logout answers "true" and clears both the guest and the WeChat openid, so both modes
        // fall back to registration and app login.
        assertEquals("true", FYJavaJsBridge.jsCall("logout", ""));
        assertEquals("4", mode(true));
        assertEquals("1", mode(false));
        // A param with no "test" field is answered "fail".
        assertEquals("fail", FYJavaJsBridge.jsCall("getLoginMode", "{}"));
        assertEquals(0, answer("exit", "").getIntValue("result"));
    }

    @Test
    public void centerLoginOfAUserWithoutAMobileReachesTheGame() throws Exception {
        // The bound user's answer is extended with empty profile fields so it has the shape the
        // center returns, with an empty mobile.
        JSONObject user = answer("accountBind", "{\"account\":\"nomobile" + System.nanoTime() + "\",\"password\":\"pw1\",\"nickname\":\"Al\",\"regId\":1001,"
                + "\"regType\":1,\"version\":\"1.0.3\"}").getJSONObject("msg").fluentPut("idCard", "").fluentPut("mobile", "").fluentPut("realName", "")
                .fluentPut("email", "").fluentPut("gender", 0).fluentPut("sign", "").fluentPut("icon", "").fluentPut("iconStatus", 0);
        // CenterLoginCallback is not public, so its first declared constructor is opened by
        // reflection.
        Constructor<?> center = Class.forName("com.jalveren.gamesdk.controller.CenterLoginCallback").getDeclaredConstructors()[0];
        center.setAccessible(true);
        HttpCallback reply = (HttpCallback) center.newInstance(LoginController.getInstance(),
                (ResultCallback) result -> FYJavaJsBridge.callJs("login", FYJavaJsBridge.buildResult(result)), new LoginParams(), FYActivity.getThiz());
        // Calling onResult directly with code 0 feeds the user to the callback as if the center
        // had answered.
        JSONObject login = answer("login", () -> reply.onResult(0, "{\"code\":0,\"data\":" + user + "}")).getJSONObject("msg");
        assertEquals(user.getString("account"), login.getString("account"));
        assertEquals("", login.getString("mobile"));
    }
}
