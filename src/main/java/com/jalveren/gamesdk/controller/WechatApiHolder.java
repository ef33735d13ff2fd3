/*
 * Builds an IWXAPI from WXAPIFactory using SdkConfig's appKey and registers it. The lazily created
 * singleton holds no state, and createWxApi is static, so each call creates and registers a new
 * API object.
 */
package com.jalveren.gamesdk.controller;

import android.content.Context;
import android.util.Log;

import com.jalveren.gamesdk.config.SdkConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信API创建与注册.
 */
public final class WechatApiHolder 
{
    /**
     * 单例模式，静态实例.
     */
    private static WechatApiHolder instance;

    /**
     * 获取微信对象.
     * @param context 容器
     * @return 微信API
     */
    public static IWXAPI createWxApi(Context context)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkConfig.getInstance().appKey, false);
        // Registration uses the same appKey from SdkConfig and finishes before the API is returned
        // to the caller.
        api.registerApp(SdkConfig.getInstance().appKey);
        Log.w("pu->initCtrl", "registerApp success:iwxapi->" + api.toString());
        return api;
    }

    /**
     * 单例模式，获取静态实例.
     * @return 静态实例
     */
    public static synchronized WechatApiHolder getInstance() 
    {
        // Synchronized on the class, so concurrent first calls still create a single instance.
        if (instance == null)
            instance = new WechatApiHolder();
        return instance;
    }

    /** 私有化构造方法. */
    private WechatApiHolder()
    {
        super();
    }
}
