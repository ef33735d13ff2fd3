package com.fentenix.utils;

import com.fentenix.log.Logger;

import java.util.Map;

/**
 * Pay events (name and parameters), written to the plugin's log.
 */
public class StatisticsUtil {

    public static void onEvent(String eventName, Map<String, String> params) {
        // Parameters print through Map.toString, for example "pay {id=1}".
        Logger.info("StatisticsUtil", eventName + " " + params);
    }
}
