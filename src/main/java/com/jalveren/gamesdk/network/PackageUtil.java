/*
 * Package-manager and storage queries: whether a package is installed, its version code, and
 * whether external storage is mounted.
 */
package com.jalveren.gamesdk.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

public final class PackageUtil {
    /**
     * A null or empty name gives false. MATCH_UNINSTALLED_PACKAGES also counts packages that were
     * uninstalled but kept their data.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return installed;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns 0 for an empty name or a package that is not found, so 0 also stands for "not
     * installed".
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versionCode;
    }
}
