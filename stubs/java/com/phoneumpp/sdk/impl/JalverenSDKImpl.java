/*
 * Stand-in for the channel implementation com.phoneumpp.sdk.impl.JalverenSDKImpl, which a channel's
 * build of the game adds (it is not part of this project); FYJavaJsBridge loads it by name and calls
 * it by reflection. sdkInit takes from the game's init JSON which jobs the channel takes over
 * (is3rdLogin, is3rdExit, is3rdPay, is3rdLogout; absent means no) and answers code 0. login is the
 * channel SDK's sign-in with the login JSON's username and password at the user server that its
 * "userSdkUrl" names (standin.channel.ChannelUserServer), then BaseAccount.checkUser of that user
 * and session there; a login JSON without "userSdkUrl" is accepted unchecked
 * (BaseAccount.notNeedCheckUser). As a billing party, pay answers an order (the pay JSON's
 * "orderId") unpaid, code 2, unless markPaid was called for it. exit and logout answer code 0.
 * Every call is printed as "channel <- name(data)" and kept in calls.
 */
package com.phoneumpp.sdk.impl;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.bridge.FYJavaJsBridge;
import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.bridge.ThirdSdkBase;
import com.jalveren.gamesdk.model.ExtraData;
import com.jalveren.gamesdk.model.ResultBase;
import com.jalveren.gamesdk.network.HttpUtils;
import com.jalveren.gamesdk.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JalverenSDKImpl extends ThirdSdkBase {
    /** Every call the SDK made, as "name(data)". */
    public static final List<String> calls = new ArrayList<>();
    private static final Set<String> paidOrders = new HashSet<>();

    /** Marks an order paid, as the billing party does when the user pays it. */
    public static synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    private static void record(String name, String data) {
        System.out.println("channel <- " + name + "(" + data + ")");
        synchronized (calls) {
            calls.add(name + "(" + data + ")");
        }
    }

    @Override
    public void sdkInit(Activity activity, String data, ResultCallback callback) {
        record("sdkInit", data);
        JSONObject init;
        try {
            init = JSON.parseObject(data);
        } catch (RuntimeException e) {
            init = null;
        }
        init = init == null ? new JSONObject() : init;
        FYJavaJsBridge.is3rdLogin = init.getBooleanValue("is3rdLogin");
        FYJavaJsBridge.is3rdExit = init.getBooleanValue("is3rdExit");
        FYJavaJsBridge.is3rdPay = init.getBooleanValue("is3rdPay");
        FYJavaJsBridge.is3rdLogout = init.getBooleanValue("is3rdLogout");
        callback.onResult(new ResultBase(0, "channel inited"));
    }

    @Override
    public void login(final Activity activity, final String data, final ResultCallback callback) {
        record("login", data);
        JSONObject login = JSON.parseObject(data);
        final String username = login.getString("username");
        String userSdkUrl = login.getString("userSdkUrl");
        if (userSdkUrl == null) {
            ExtraData user = new ExtraData();
            user.name = data;
            user.value = username;
            notNeedCheckUser(activity, user, callback);
            return;
        }
        Map<String, String> signIn = new HashMap<>();
        signIn.put("username", username);
        signIn.put("password", login.getString("password"));
        HttpUtils.getInstance().request(true, activity, userSdkUrl.substring(0, userSdkUrl.lastIndexOf('/')) + "/signIn", signIn, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject answer = JSON.parseObject(response);
                ExtraData user = new ExtraData();
                user.name = data;
                user.value = username;
                user.type = answer.getIntValue("code") == 0 ? answer.getJSONObject("data").getString("sessionId") : "";
                checkUser(activity, GET_UC_USER, user, callback);
            }

            @Override
            public void onFailure(String error) {
                callback.onResult(new ResultBase(1, error));
            }
        }, false);
    }

    @Override
    public void pay(Activity activity, String data, ResultCallback callback) {
        record("pay", data);
        String orderId = JSON.parseObject(data).getString("orderId");
        synchronized (JalverenSDKImpl.class) {
            callback.onResult(paidOrders.contains(orderId) ? new ResultBase(0, "order " + orderId + " paid")
                    : new ResultBase(2, "order " + orderId + " unpaid"));
        }
    }

    @Override
    public void exit(Activity activity, String data, ResultCallback callback) {
        record("exit", data);
        callback.onResult(new ResultBase(0, "exit"));
    }

    @Override
    public void logout(Activity activity, String data, ResultCallback callback) {
        record("logout", data);
        callback.onResult(new ResultBase(0, "logout"));
    }

    @Override
    public void onCreate(Activity activity, String data) {
        record("onCreate", data);
    }

    @Override
    public void onStart(Activity activity, String data) {
        record("onStart", data);
    }

    @Override
    public void onRestart(Activity activity, String data) {
        record("onRestart", data);
    }

    @Override
    public void onResume(Activity activity, String data) {
        record("onResume", data);
    }

    @Override
    public void onPause(Activity activity, String data) {
        record("onPause", data);
    }

    @Override
    public void onStop(Activity activity, String data) {
        record("onStop", data);
    }

    @Override
    public void onDestroy(Activity activity, String data) {
        record("onDestroy", data);
    }

    @Override
    public void onAttachedToWindow(Activity activity, String data) {
        record("onAttachedToWindow", data);
    }

    @Override
    public void onNewIntent(Activity activity, String data, Intent intent) {
        record("onNewIntent", String.valueOf(intent));
    }

    @Override
    public void onActivityResult(Activity activity, String data, Intent intent) {
        record("onActivityResult", String.valueOf(intent));
    }
}
