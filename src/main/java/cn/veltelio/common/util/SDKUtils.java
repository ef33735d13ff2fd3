package cn.veltelio.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
    public static final String STATS_SERVER = "https://stats.sdk-service.example";

    /** Milliseconds since the epoch, as text. */
    public static String getCurrentTime() {
        // This is the same number that saveLaunchTime parses back into a long.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurrentPageName() {
        return PreferenceHelper.getInstance().getPage();
    }

    /** The body of a marketing (feed) request: the key and the device it is for. */
    public static String buildFeedParams(String key) {
        try {
            // Only put can throw here, so the checked JSONException is rethrown unchecked instead
            // of being declared.
            return new JSONObject().put("k", key).put("di", DeviceUtils.getDeviceId()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
