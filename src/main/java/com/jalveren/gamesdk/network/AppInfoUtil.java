package com.jalveren.gamesdk.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 应用信息: the manifest's meta-data and version name.
 */
public final class AppInfoUtil {
    /**
     * The meta-data value as text (a number in the manifest is kept as a number), or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: metaData is null when the app declares no meta-data, and get
            // returns null for a missing key.
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf keeps non-string values usable, e.g. an integer 123 in the
                // manifest comes back as "123".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("pu->appInfo", "getMetaData: err->" + e.toString());
        }
        return null;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("pu->appInfo", "getVersionName: err->" + e.toString());
            // Failure gives an empty string rather than null.
            return "";
        }
    }
}
