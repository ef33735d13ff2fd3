/*
 * Lazily created singleton whose static exit reports success at once: it hands ResultBase(0, empty
 * fastjson JSONObject) to the listener and then logs.
 */
package com.jalveren.gamesdk.controller;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.model.ResultBase;

/**
 * 退出控制器.
 */
public final class ExitController 
{
    /**
     * 单例模式，静态实例.
     */
    private static ExitController instance = null;

    /**
     * 单例模式，获取静态实例.
     */
    public static synchronized ExitController getInstance()
    {
        // Synchronized on the class, so concurrent first calls still create a single instance.
        if (instance == null)
            instance = new ExitController();
        return instance;
    }

    /**
     * 私有的构造方法.
     */
    private ExitController()
    {
        super();
    }

    /**
     * 退出回调方法.
     * @param listener 结果回调
     */
    public static void exit(com.jalveren.gamesdk.bridge.ResultCallback listener)
    {
		// The listener is called before the log line, and a null listener throws
		// NullPointerException here.
		listener.onResult(new ResultBase(0, new JSONObject()));
		Log.w("pu->exit_ctrl", "exit: SUCC");
    }
}
