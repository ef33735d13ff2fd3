package cn.veltelio.common.cache;

import android.content.Context;

/**
 * Remembers which config keys were fetched from the server, and when.
 */
public class ConfigCache {

    public static void save(Context context, String configKey) {
        // The value is the fetch time in ms; isSaved checks only presence, so a save of any age
        // counts.
        context.getSharedPreferences("veltelio_config", Context.MODE_PRIVATE).edit()
                .putLong(configKey, System.currentTimeMillis()).apply();
    }

    public static boolean isSaved(Context context, String configKey) {
        return context.getSharedPreferences("veltelio_config", Context.MODE_PRIVATE).contains(configKey);
    }
}
