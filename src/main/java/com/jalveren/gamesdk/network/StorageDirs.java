/*
 * Builds base and APK download directory paths. It uses the external storage root when it is
 * mounted and the data directory otherwise.
 */
package com.jalveren.gamesdk.network;

import android.os.Environment;

public final class StorageDirs {
    private static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static String getBaseDir() {
        // Examples: when storage is unmounted, the data directory becomes "/data/data/"; when it
        // is mounted, the result is the external root plus "/". Either way the result ends in '/',
        // so names can be appended directly.
        return !isSdCardMounted() ? new StringBuilder(String.valueOf(Environment.getDataDirectory().getAbsolutePath())).append("/data/").toString() : new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/").toString();
    }

    /**
     * Example: a base of "/storage/emulated/0/" gives "/storage/emulated/0/com.jalveren/apkdown/".
     */
    public static String getApkDownloadDir() {
        // The subdirectory is the same in both cases; only the base from getBaseDir changes with
        // the mount state.
        return isSdCardMounted() ? new StringBuilder(String.valueOf(getBaseDir())).append("com.jalveren/apkdown/").toString() : new StringBuilder(String.valueOf(getBaseDir())).append("com.jalveren/apkdown/").toString();
    }
}
