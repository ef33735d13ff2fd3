/*
 * Keeps one JSON object of device facts (ANDROID_ID, package, app version, model, OS release and
 * network type) that init fills and refresh fills again through the context MWConfiguration
 * stores. The readers take the same class lock that init writes under, so they never see a
 * half-filled object. Before init has run the object is empty, and getDeviceId gives an empty
 * string.
 */
package cn.veltelio.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cn.veltelio.MWConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device info sent with sync and marketing requests, collected at launch.
 */
public class DeviceUtils {
    private static final JSONObject deviceInfo = new JSONObject();

    public static synchronized void init(Context context) {
        try {
            String appVersion;
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // A package that cannot be looked up gets an empty version instead of failing
                // init.
                appVersion = "";
            }
            // Each put replaces the earlier value under its name, so refresh overwrites the same
            // six keys rather than adding new ones.
            deviceInfo.put("di", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .put("pkg", context.getPackageName())
                    .put("av", appVersion)
                    .put("mo", Build.MODEL)
                    .put("os", Build.VERSION.RELEASE)
                    .put("nw", getNetworkType(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Collects the device info again, e.g. after the network changed. */
    public static void refresh() {
        // Needs MWConfiguration to have been initialized; with no context stored, init throws a
        // NullPointerException.
        init(MWConfiguration.getContext());
    }

    public static synchronized String getDeviceId() {
        return deviceInfo.optString("di");
    }

    public static synchronized String getDeviceInfo() {
        return deviceInfo.toString();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and no active network give null here, and both are
        // reported as none.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as mobile.
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
