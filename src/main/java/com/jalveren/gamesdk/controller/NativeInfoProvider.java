/*
 * Collects app, channel, device and location details into one static map and returns it as a JSON
 * string, and separately classifies the active network. getNativeInfo fills most keys on the first
 * call and reuses them later, while location is rebuilt on each call from SdkController's session
 * info through getLocationInfo. getNetworkType asks ConnectivityManager for the active connection
 * and maps it to a small integer code.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalveren.gamesdk.bridge.SdkController;
import com.jalveren.gamesdk.network.AppInfoUtil;
import com.jalveren.gamesdk.network.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统信息提供.
 *
 */
public final class NativeInfoProvider {

    /**
     * Shared by all callers without synchronization. Apart from "location", a key that already
     * holds a non-null value is not fetched again.
     */
    private static Map infoMap = new HashMap();

    /**
     * 获取Native层信息.
     *
     * @param act 活动容器
     * @return json字符串
     */
    public static String getNativeInfo(Activity act)
    {

        if(infoMap == null) infoMap = new HashMap();

        // The version name is read on every call. versionCode below drops its last dot-separated
        // part when it is first set, e.g. "1.2.3" becomes "1.2", and "5" stays "5".
        String version = AppInfoUtil.getVersionName(act);
        //版本号
        if(infoMap.get("versionString") == null)
            infoMap.put("versionString",version);
        //渠道号
        if(infoMap.get("source") == null)
            infoMap.put("source",AppInfoUtil.getMetaData(act, "JALVEREN_CHANNEL_SRC_KEY"));
        //如果versionCode没有就取版本号
        if(infoMap.get("versionCode") == null)
            infoMap.put("versionCode",version.lastIndexOf('.') < 0 ? version : version.substring(0,version.lastIndexOf('.')));
        //手机设备号
        if(infoMap.get("imei") == null)
            infoMap.put("imei",DeviceUtil.getDeviceId(act));
        //位置信息
        infoMap.put("location",getLocationInfo());
        //支付包渠道
        if(infoMap.get("paySource") == null)
            infoMap.put("paySource",AppInfoUtil.getMetaData(act, "JALVEREN_PAY_SRC_KEY"));

        // The map is serialized twice, once for the log and once for the returned string.
        Log.w("pu->javaToC","getNativeInfo: " + JSON.toJSONString(infoMap));
        return JSON.toJSONString(infoMap);
    }

    /**
     * Returns a new map holding latitude, longtitude, province and city. Without session info
     * these are 0.0, 0.0, "" and "". All puts come after the session reads, so an exception during
     * those reads returns an empty map.
     */
    private static Map getLocationInfo(){
        Map map = new HashMap();
        try {

            double longtitude = 0.000000;
            double latitude = 0.000000;
            String province = "";
            String cityStr = "";

            if(SdkController.getSessionInfo() != null) {
                Log.w("pu->sdkmg", "getLocation: " + SdkController.getSessionInfo().toString());
                // getLocationY feeds latitude and getLocationX feeds longtitude, and
                // SdkController.getSessionInfo() is called again for each field.
                latitude = SdkController.getSessionInfo().getLocationY();
                longtitude = SdkController.getSessionInfo().getLocationX();
                province = SdkController.getSessionInfo().getProvince();
                cityStr = SdkController.getSessionInfo().getCity();
            }
            // JSON readers of this map see the keys spelled exactly as here, including
            // "longtitude".
            map.put("latitude",latitude);
            map.put("longtitude",longtitude);
            map.put("province",province);
            map.put("city",cityStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("pu->sdkmg", "getLocation: err->" + e.toString());
        }

        return map;
    }


    /**
     * 获取网络类型.
     * @param cocos2dactivity 活动容器
     * @return 0 无网络|1 WiFi|2 移动网络|3 其他
     */
    public static int getNetworkType(Activity cocos2dactivity) {
        // Stays 0 when the activity is null or finishing, when there is no ConnectivityManager, or
        // when no network is connected.
        int iNetworkType = 0;
        boolean bIsActivityOK = (cocos2dactivity != null && !cocos2dactivity.isFinishing());
        if(!bIsActivityOK)
        {
            Log.e("JavascriptJavaBridge","Cocos2dActivity is null");
        }
        if(bIsActivityOK)
        {
            ConnectivityManager cm = (ConnectivityManager) cocos2dactivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null) {
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                // A connected mobile network gives 2 and Wi-Fi gives 1. Any other connected type,
                // such as ethernet, gives 3.
                if(activeNetInfo != null && activeNetInfo.isConnected())
                    switch(activeNetInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            iNetworkType = 2;
                            break;

                        case ConnectivityManager.TYPE_WIFI:
                            iNetworkType = 1;
                            break;

                        default:
                            iNetworkType = 3;
                            break;
                    }
            }
        }
        return iNetworkType;
    }
}
