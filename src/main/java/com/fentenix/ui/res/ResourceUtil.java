package com.fentenix.ui.res;

import android.content.Context;

/**
 * Resources of the plugin by name, from the host app's merged resources.
 */
public class ResourceUtil {

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, which gives "" instead of an exception.
        return id != 0 ? context.getString(id) : "";
    }
}
