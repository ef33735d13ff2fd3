package com.jalveren.gamesdk.util;

import android.app.Activity;

import com.jalveren.gamesdk.network.PrefsUtil;

/**
 * The SDK's cache (account, role, WeChat tokens) lives in the activity's preferences.
 */
public final class CacheUtil {
    /**
     * Uses the Activity only to pass it on to PrefsUtil.initPrefs.
     */
    public static void init(Activity activity) {
        PrefsUtil.initPrefs(activity);
    }
}
