/*
 * Abstract base, extending BaseAccount, whose subclasses must supply sdkInit, login, logout, exit
 * and pay, each given an activity, a data string and a ResultCallback. The activity lifecycle
 * hooks, doAfterEnterGameLobby and initPay default to doing nothing, so subclasses override only
 * what they need. buildResult turns a ResultBase into a small JSON string.
 */
package com.jalveren.gamesdk.bridge;

import android.app.Activity;
import android.content.Intent;

import com.jalveren.gamesdk.controller.BaseAccount;
import com.jalveren.gamesdk.model.ResultBase;

import org.json.JSONObject;

public abstract class ThirdSdkBase extends BaseAccount {
    public ThirdSdkBase() {
    }

    public void doAfterEnterGameLobby(Activity activity, String data) {
    }

    public abstract void exit(Activity activity, String data, ResultCallback callback);

    public abstract void login(Activity activity, String data, ResultCallback callback);

    public abstract void logout(Activity activity, String data, ResultCallback callback);

    public void onActivityResult(Activity activity, String data, Intent intent) {
    }

    public void onAttachedToWindow(Activity activity, String data) {
    }

    public void onCreate(Activity activity, String data) {
    }

    public void onDestroy(Activity activity, String data) {
    }

    public void onNewIntent(Activity activity, String data, Intent intent) {
    }

    public void onPause(Activity activity, String data) {
    }

    public void onRestart(Activity activity, String data) {
    }

    public void onResume(Activity activity, String data) {
    }

    public void onStart(Activity activity, String data) {
    }

    public void onStop(Activity activity, String data) {
    }

    public abstract void pay(Activity activity, String data, ResultCallback callback);

    public abstract void sdkInit(Activity activity, String data, ResultCallback callback);

    public void initPay(Activity activity, String data, ResultCallback callback) {
    }

    /**
     * Produces an object with "result" and "msg" keys; for example code 0 with msg "ok" gives
     * {"result":0,"msg":"ok"}. A null result throws inside the try, is printed, and "{}" is
     * returned.
     */
    public static String buildResult(ResultBase result) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result.getCode());
            json.put("msg", result.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
