/*
 * Collects device and network facts and builds the JSON base-info record that is kept in a cache
 * file. collectDeviceInfo fills the shared session DeviceInfo from SdkController in place.
 * buildBaseInfo picks one of several build or update paths by a type code, reading earlier cached
 * objects from a map. It then serialises the record with fastjson, writes it through FileIoUtils
 * and returns it. getDeviceId serves both methods and prefers the imei already stored in the
 * cached record, so the id stays the same once that record holds one.
 */
package com.jalveren.gamesdk.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalveren.gamesdk.bridge.SdkController;
import com.jalveren.gamesdk.model.BaseInfo;
import com.jalveren.gamesdk.model.DeviceInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DeviceUtil {
    /**
     * Returns the first non-loopback address in enumeration order, IPv4 or IPv6, whichever comes
     * first. It returns an empty string when no such address exists or when listing the interfaces
     * throws.
     */
    private static String getLocalIp() {
        try {
            for (Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void collectDeviceInfo(Activity activity) {
        String deviceModel = Build.MANUFACTURER + "," + Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService("phone");
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
        String deviceId = getDeviceId(activity);
        String line1Number = telephonyManager.getLine1Number();
        // Examples: an empty or null number becomes 0. A number with spaces or dashes, or one too
        // long for a long, fails to parse and leaves phoneNumber at 0.
        if (TextUtils.isEmpty(line1Number)) {
            line1Number = "0";
        }
        long phoneNumber = 0;
        try {
            phoneNumber = Long.parseLong(line1Number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Here 0 means no active network or another network type, 1 means mobile and 2 means
        // Wi-Fi. buildBaseInfo uses a different mapping (Wi-Fi 1, mobile 2), so the two values do
        // not match.
        int netType = 0;
        if (activeNetworkInfo != null) {
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    netType = 1;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netType = 2;
                    break;
                default:
                    break;
            }
        }
        int carrier = 0;
        // Carrier stays 0 off mobile, when the subscriber id is null, or when the prefix matches
        // none of the listed ones.
        if (netType == 1) {
            // carrier code from the IMSI prefix
            String subscriberId = telephonyManager.getSubscriberId();
            if (subscriberId != null) {
                // Two prefixes map to code 1; each of the other two has its own code.
                if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                    carrier = 1;
                } else if (subscriberId.startsWith("46001")) {
                    carrier = 2;
                } else if (subscriberId.startsWith("46003")) {
                    carrier = 3;
                }
            }
        }
        String localIp = getLocalIp();
        // Writes into the shared session object directly; the method returns nothing.
        DeviceInfo sessionInfo = SdkController.getSessionInfo();
        sessionInfo.setModel(deviceModel);
        sessionInfo.setOsVersion(osVersion);
        sessionInfo.setDeviceId(deviceId);
        sessionInfo.setImei(deviceId);
        Log.i("pu->DeviceUtil", "init: deviceid->" + deviceId);
        sessionInfo.setMobileNo(phoneNumber);
        sessionInfo.setNetworkType(netType);
        sessionInfo.setMobileOperator(carrier);
        sessionInfo.setIp(localIp);
        Log.i("pu->DeviceUtil", sessionInfo.toString());
    }

    /**
     * Type 1000 builds a new record. Type 1001 adds a new desc entry to the cached record. Types
     * 1002 and 1003 replace an existing desc entry. Each path writes the JSON to the file and
     * returns it. An unknown type returns an empty string, and so does any exception, such as a
     * missing map entry.
     */
    public static String buildBaseInfo(Context context, int type, Map map) {
        String json;
        String imei = getDeviceId(context);
        String gameId = String.valueOf(AppInfoUtil.getMetaData(context, "JALVEREN_GAMEID_KEY"));
        String sourceId = String.valueOf(AppInfoUtil.getMetaData(context, "JALVEREN_CHANNEL_SRC_KEY"));
        String versionName = AppInfoUtil.getVersionName(context);
        try {
            switch (type) {
                case 1000: {
                    BaseInfo baseInfo = new BaseInfo();
                    baseInfo.setGameId(gameId);
                    baseInfo.setSourceId(sourceId);
                    baseInfo.setVersionName(versionName);
                    baseInfo.setImei(imei);
                    baseInfo.setMobileMode(Build.MODEL);
                    baseInfo.setMobileVersion(Build.VERSION.RELEASE);
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    int netType;
                    // Here 0 means no manager or no connected network, 1 means Wi-Fi, 2 means
                    // mobile and 3 means any other connected type. The value is stored as a
                    // string.
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            switch (activeNetworkInfo.getType()) {
                                case ConnectivityManager.TYPE_MOBILE:
                                    netType = 2;
                                    break;
                                case ConnectivityManager.TYPE_WIFI:
                                    netType = 1;
                                    break;
                                default:
                                    netType = 3;
                                    break;
                            }
                        } else {
                            netType = 0;
                        }
                    } else {
                        netType = 0;
                    }
                    baseInfo.setNetType(String.valueOf(netType));
                    List list = new ArrayList();
                    // A new record starts with one desc entry. That entry holds this game and
                    // source, plus a version list containing only the current version.
                    BaseInfo.DescBean descBean = new BaseInfo.DescBean();
                    descBean.setGameId(gameId);
                    descBean.setSourceId(sourceId);
                    List desc = new LinkedList();
                    desc.add(versionName);
                    descBean.setVersion(desc);
                    list.add(descBean);
                    baseInfo.setDesc(list);
                    json = JSON.toJSONString(baseInfo);
                    Log.i("pu->DeviceUtil", "writeAllToCache: to-file->" + json);
                    FileIoUtils.writeToFile(context, json);
                    Log.i("pu->DeviceUtil", "getBaseInfo: NO_CACHE");
                    return json;
                }
                case 1001: {
                    // The map must hold baseInfoFromCache with a non-null desc list. Existing
                    // entries are kept and the new one is added at the end.
                    BaseInfo baseInfo = (BaseInfo) map.get("baseInfoFromCache");
                    baseInfo.setGameId(gameId);
                    baseInfo.setSourceId(sourceId);
                    BaseInfo.DescBean descBean = new BaseInfo.DescBean();
                    descBean.setGameId(gameId);
                    descBean.setSourceId(sourceId);
                    List desc = new LinkedList();
                    descBean.setVersion(desc);
                    desc.add(versionName);
                    Log.w("pu->DeviceUtil", "writeGameIdToCache: baseInfoFromCache.getDesc()->" + baseInfo.getDesc());
                    baseInfo.getDesc().add(descBean);
                    json = JSON.toJSONString(baseInfo);
                    Log.i("pu->DeviceUtil", "writeGameIdToCache: to-file->" + json);
                    FileIoUtils.writeToFile(context, json);
                    Log.i("pu->DeviceUtil", "getBaseInfo: NO_GAMEID");
                    return json;
                }
                case 1002:
                case 1003: {
                    BaseInfo baseInfo = (BaseInfo) map.get("baseInfoFromCache");
                    // The entry at location is removed and descBean is added back at the end, so
                    // the entry just written always ends up last.
                    int location = ((Integer) map.get("location")).intValue();
                    BaseInfo.DescBean descBean = (BaseInfo.DescBean) map.get("descBeanFromCache");
                    baseInfo.setGameId(gameId);
                    baseInfo.setSourceId(sourceId);
                    baseInfo.getDesc().remove(location);
                    // Worked example: with 6 versions the oldest is removed (6 to 5) and then one
                    // is added (back to 6). With 5 versions nothing is removed and the list grows
                    // to 6. So the list levels off at 6. versionName is added even if it is
                    // already in the list.
                    if (descBean.getVersion().size() > 5) {
                        descBean.getVersion().remove(0);
                    }
                    descBean.getVersion().add(versionName);
                    baseInfo.getDesc().add(descBean);
                    json = JSON.toJSONString(baseInfo);
                    Log.i("pu->DeviceUtil", "writeVersionToCache: to-file->" + json);
                    FileIoUtils.writeToFile(context, json);
                    Log.i("pu->DeviceUtil", "getBaseInfo: GAMEID_NO_VERSION||GAMEID_VERSION");
                    return json;
                }
                default:
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("pu->DeviceUtil", "getBaseInfo: err->" + e.toString());
            return "";
        }
    }

    /**
     * Sources are tried in order: the cached imei, the telephony device id, the wifi MAC,
     * ANDROID_ID, and finally a random UUID. Any empty result, the placeholder MAC that Android 6
     * and later give every app, or an exception moves to the next source.
     */
    public static String getDeviceId(Context context) {
        String imei = "";
        // The cached JSON is parsed only for its imei. When that value is non-empty it wins over
        // every live source.
        String cachedJson = FileIoUtils.readFromFile(context, 1);
        if (!TextUtils.isEmpty(cachedJson)) {
            imei = JSON.parseObject(cachedJson, BaseInfo.class).getImei();
        }
        if (TextUtils.isEmpty(imei)) {
            try {
                // Throws SecurityException without phone-state permission and may return null.
                // Either case falls through to the Wi-Fi MAC.
                imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
                imei = "";
            }
            Log.i("pu->DeviceUtil", "getBaseInfo: deviceId->DeviceId->" + imei);
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            imei = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        Log.i("pu->DeviceUtil", "getBaseInfo: deviceId->mac->" + imei);
        if (TextUtils.isEmpty(imei) || "02:00:00:00:00:00".equals(imei)) {
            try {
                imei = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
                e.printStackTrace();
                imei = "";
            }
            Log.i("pu->DeviceUtil", "getBaseInfo: deviceId->ANDROID_ID->" + imei);
        }
        // The UUID is not stored here, so every call that reaches this step returns a new value.
        if (TextUtils.isEmpty(imei)) {
            String uuid = UUID.randomUUID().toString();
            Log.i("pu->DeviceUtil", "getBaseInfo: deviceId->UUID->" + uuid);
            return uuid;
        }
        return imei;
    }
}
