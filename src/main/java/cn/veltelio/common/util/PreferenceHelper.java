/*
 * Keeps the SDK's small persistent state in one private SharedPreferences file, reached through a
 * single lazily created instance. Every save uses apply, so writes are queued and not waited for.
 * savePage moves the stored page into previous_page before writing the new one. The window-key and
 * launch methods read the stored value back before they decide or add.
 */
package cn.veltelio.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.veltelio.MWConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's saved state: pages, the opened link, window keys already sent, launch and timestamp.
 */
public class PreferenceHelper {
    /** Seconds between marketing updates, and between two tracked launches. */
    private static final long REQUEST_INTERVAL_SECONDS = 3600;
    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("veltelio", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so only one instance is ever built; on the first call
     * MWConfiguration.getContext must return a usable context, since the constructor calls
     * getSharedPreferences on it.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(MWConfiguration.getContext());
        }
        return instance;
    }

    public String getPage() {
        return preferences.getString("page", "");
    }

    public String getPreviousPage() {
        return preferences.getString("previous_page", "");
    }

    /** The page before becomes the previous page. */
    public void savePage(String page) {
        // getPage is read before the edit, so savePage("a") then savePage("b") leaves page "b" and
        // previous_page "a"; the first save stores the default "" as the previous page.
        preferences.edit().putString("previous_page", getPage()).putString("page", page).apply();
    }

    public String getLink() {
        return preferences.getString("link", "");
    }

    public void saveLink(String link) {
        preferences.edit().putString("link", link).apply();
    }

    public Set<String> getWindowKeys() {
        // Copies the stored set, since the set that getStringSet returns must not be modified;
        // saveWindowKey adds to this copy and writes the copy back.
        return new HashSet<>(preferences.getStringSet("window_keys", new HashSet<String>()));
    }

    public boolean hasWindowKey(String windowKey) {
        return getWindowKeys().contains(windowKey);
    }

    public void saveWindowKey(String windowKey) {
        Set<String> windowKeys = getWindowKeys();
        // A key already present leaves the set as it was.
        windowKeys.add(windowKey);
        preferences.edit().putStringSet("window_keys", windowKeys).apply();
    }

    /** A launch is tracked when none was tracked within the request interval. */
    public boolean shouldTrackLaunch() {
        // With no launch saved, last is 0 and the difference is the whole epoch time, so the first
        // launch is always tracked. Example: the interval of 3600 s is 3,600,000 ms, so a launch
        // saved 1,800,000 ms ago gives false.
        long last = preferences.getLong("launch_time", 0);
        return System.currentTimeMillis() - last >= getRequestInterval() * 1000;
    }

    public void saveLaunchTime(String time) {
        // time must be decimal milliseconds, as SDKUtils.getCurrentTime gives; other text makes
        // parseLong throw NumberFormatException.
        preferences.edit().putLong("launch_time", Long.parseLong(time)).apply();
    }

    public long getRequestInterval() {
        return REQUEST_INTERVAL_SECONDS;
    }

    public void saveTimestamp(long timestamp) {
        preferences.edit().putLong("timestamp", timestamp).apply();
    }
}
