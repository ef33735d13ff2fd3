package com.jalveren.gamesdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.model.AuthResult;
import com.phoneumpp.sdk.impl.JalverenSDKImpl;

import org.junit.After;
import org.junit.Test;

public class ChannelPathTest extends GameSdkHost {
    /**
     * Appended to the sdkInit params; turns on all four channel paths.
     */
    @Override
    String initExtra() {
        return ",\"is3rdLogin\":true,\"is3rdExit\":true,\"is3rdPay\":true,\"is3rdLogout\":true";
    }

    @After
    public void leaveTheChannelPath() {
        // These flags are static on the bridge. Resetting them keeps later tests in the same JVM
        // off the channel path.
        FYJavaJsBridge.is3rdLogin = FYJavaJsBridge.is3rdExit = FYJavaJsBridge.is3rdPay = FYJavaJsBridge.is3rdLogout = false;
    }

    private String login(String password) {
        return "{\"userSdkUrl\":\"http://127.0.0.1:" + channelUsers.getPort() + "/getUcUser\",\"username\":\"lin\",\"password\":\"" + password + "\"}";
    }

    @Test
    public void sdkInitIsAnsweredByTheChannel() {
        assertEquals(0, initAnswer.getIntValue("result"));
        assertEquals("channel inited", initAnswer.getString("msg"));
        assertTrue(JSON.parseObject(FYJavaJsBridge.jsCall("getAppInfo", "")).getBooleanValue("is3rdLogin"));
    }

    @Test
    public void loginIsCheckedAtTheChannelsUserServerUnlessItHasNone() throws Exception {
        JSONObject accepted = answer("login", login("cpw"));
        assertEquals(0, accepted.getIntValue("result"));
        JSONObject user = JSON.parseObject(accepted.getString("msg"));
        // The user record returns the full login params in realParamStr.
        assertEquals(login("cpw"), user.getString("realParamStr"));
        // The same credentials give the same userid again.
        assertEquals(user.getString("userid"), JSON.parseObject(answer("login", login("cpw")).getString("msg")).getString("userid"));
        JSONObject refused = answer("login", login("wrong"));
        assertEquals(1, refused.getIntValue("result"));
        assertEquals("sdk init fail", refused.getString("msg"));
        // Without userSdkUrl nothing is checked, and the username becomes the userid.
        JSONObject unchecked = JSON.parseObject(answer("login", "{\"username\":\"lin\"}").getString("msg"));
        assertEquals("lin", unchecked.getString("userid"));
    }

    @Test
    public void payIsUnpaidUntilTheOrderIsPaid() throws Exception {
        String order = "{\"orderId\":\"order-" + System.nanoTime() + "\",\"amount\":600}";
        // 2 until the order is marked paid, 0 after.
        assertEquals(2, answer("pay", order).getIntValue("result"));
        JalverenSDKImpl.markPaid(JSON.parseObject(order).getString("orderId"));
        assertEquals(0, answer("pay", order).getIntValue("result"));
    }

    @Test
    public void exitAndLogoutGoThroughTheChannel() throws Exception {
        assertEquals("exit", answer("exit", "").getString("msg"));
        final String[] returned = new String[1];
        // The array lets the lambda hand back jsCall's direct "true". The channel's "logout"
        // answer is read separately.
        assertEquals("logout", answer("logout", () -> returned[0] = FYJavaJsBridge.jsCall("logout", "")).getString("msg"));
        assertEquals("true", returned[0]);
    }

    @Test
    public void lifecycleIsForwardedToTheChannel() throws Exception {
        JalverenSDKImpl.calls.clear();
        app.pause().stop().destroy();
        // Pause, stop and destroy reach the channel in that order.
        assertEquals("[onPause(), onStop(), onDestroy()]", JalverenSDKImpl.calls.toString());
        assertEquals("reflectThirdSdkLifeCycle error", answer("onUnknown", () -> FYJavaJsBridge.reflectThirdSdkLifeCycle("onUnknown", "")).getString("msg"));
    }

    /** A channel without the method (as without the class) fails the reflection: code 1. */
    @Test
    public void aCallTheChannelCannotTakeAnswersCode1() throws Exception {
        AuthResult call = new AuthResult();
        call.setAction("share");
        JSONObject answer = answer("share", () -> FYJavaJsBridge.reflectThirdSdkToJs(call));
        assertEquals(1, answer.getIntValue("result"));
        assertEquals("reflectThirdSdkToJs error", answer.getString("msg"));
    }
}
