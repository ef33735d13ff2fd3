/*
 * Turns a DeviceInfo into a JSON location result and passes it to a ResultCallback. Each text
 * address field is Base64-encoded with its line breaks removed, and the two coordinates are
 * converted to strings. locate is static, so callers do not need the singleton from getInstance.
 */
package com.jalveren.gamesdk.controller;

import android.util.Base64;
import android.util.Log;

import com.jalveren.gamesdk.bridge.ResultCallback;
import com.jalveren.gamesdk.model.DeviceInfo;
import com.jalveren.gamesdk.model.ResultBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位控制器单例
 * - 获取地理位置信息
 * - 经纬度/国家/省/市/区/街道等地址信息
 */
public final class LocateController {

    private static final String TAG = "pu->loc_ctrl";

    /**
     * Created lazily by getInstance; locate never reads it.
     */
    private static LocateController instance = null;

    private LocateController() {
    }

    /**
     * 获取单例
     */
    public static synchronized LocateController getInstance() {
        // The method is synchronized on the class, so concurrent first calls still create only one
        // instance.
        if (instance == null) {
            instance = new LocateController();
        }
        return instance;
    }

    /**
     * 获取设备定位信息
     * - 读取设备的经纬度和地址信息
     *
     * @param device       设备定位信息
     * @param callback 回调监听
     */
    public static void locate(final DeviceInfo device,
                               final ResultCallback callback) {
        Log.w(TAG, "locate: locate begin");

        // A null device is reported as code 1 without touching the callback's payload; callback
        // itself must not be null, since every normal exit calls it.
        if (null == device) {
            callback.onResult(new ResultBase(1, "locate failed"));
            return;
        }

        try {
            Log.w(TAG, "locate:deviceInfo->" + device.toString());

            // Null getters become empty strings, so each address key is still present in the JSON,
            // holding an empty encoded value.
            String strCountry = device.getCountry() == null ? "" : device.getCountry();
            String strProvince = device.getProvince() == null ? "" : device.getProvince();
            String strCity = device.getCity() == null ? "" : device.getCity();
            String strDistrict = device.getDistrict() == null ? "" : device.getDistrict();
            String strStreet = device.getStreet() == null ? "" : device.getStreet();
            // Base64.DEFAULT wraps output with newlines, so the regex strips them to keep each
            // value on one line; e.g. "CN" encodes to "Q04=\n" and is stored as "Q04=".
            strCountry = new String(Base64.encode(strCountry.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strProvince = new String(Base64.encode(strProvince.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strCity = new String(Base64.encode(strCity.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strDistrict = new String(Base64.encode(strDistrict.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");
            strStreet = new String(Base64.encode(strStreet.getBytes(), Base64.DEFAULT)).replaceAll("\r?\n", "");

            final JSONObject locObj = new JSONObject();
            locObj.put("country", strCountry);
            locObj.put("province", strProvince);
            locObj.put("city", strCity);
            locObj.put("district", strDistrict);
            locObj.put("street", strStreet);
            // Coordinates are stored as plain decimal strings and are not encoded.
            locObj.put("locationX", String.valueOf(device.getLocationX()));
            locObj.put("locationY", String.valueOf(device.getLocationY()));

            Log.w(TAG, "locate:locObj" + locObj.toString());
            callback.onResult(new ResultBase(0, locObj));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(new ResultBase(1, "locate json failed"));
        }
    }
}
