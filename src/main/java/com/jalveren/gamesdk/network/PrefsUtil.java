/*
 * Reads and writes string values through one SharedPreferences object that is kept in a static
 * field after first use.
 */
package com.jalveren.gamesdk.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
    private static SharedPreferences prefs;

    /**
     * Activity.getPreferences returns the store private to that activity class. Since the result
     * is cached, the first activity passed in decides the store for every later call.
     */
    public static void initPrefs(Activity activity) {
        prefs = activity.getPreferences(Context.MODE_PRIVATE);
    }

    public static void putString(Activity activity, String key, String value) {
        if (prefs == null) {
            initPrefs(activity);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // apply updates memory at once and saves to disk in the background, so a later getString
        // sees the value right away.
        edit.apply();
    }

    public static String getString(Activity activity, String key, String defValue) {
        if (prefs == null) {
            initPrefs(activity);
        }
        return prefs.getString(key, defValue);
    }
}
