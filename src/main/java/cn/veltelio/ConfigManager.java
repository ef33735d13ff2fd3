package cn.veltelio;

import cn.veltelio.common.cache.ConfigCache;
import cn.veltelio.common.http.JsonRequest;
import cn.veltelio.common.http.Request;
import cn.veltelio.common.http.RequestManager;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.util.DeviceUtils;
import cn.veltelio.common.util.PreferenceHelper;
import cn.veltelio.common.util.SDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's own requests to the stats server: the app's config, the events (actions) and the
 * sync of device and session after launch.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /** Fetches the app's config, kept under the package name; a config fetched before is updated. */
    void init() {
        String configKey = MWConfiguration.getContext().getPackageName();
        // Only whether the key was saved matters here; ConfigCache.isSaved ignores the stored
        // time, so an old save still picks the update callback.
        ResponseListener callback = ConfigCache.isSaved(MWConfiguration.getContext(), configKey)
                ? new CacheUpdateCallback(this, configKey)
                : new CacheSaveCallback(this, configKey);
        // Package names hold only letters, digits, underscores and dots, so the key needs no URL
        // encoding.
        add(new Request(Request.HttpMethod.GET, SDKUtils.STATS_SERVER + "/config?k=" + configKey, callback));
    }

    /** Sends an event: key is its name, value its JSON. */
    public void sendRequest(String key, String value) {
        // The path ends in the event's key; TrackEvent passes its simple class name, e.g.
        // /track/ClickEvent.
        Request request = new Request(Request.HttpMethod.POST, SDKUtils.STATS_SERVER + "/track/" + key,
                new ActionCallback(this, key, value));
        request.setParams(value);
        add(request);
    }

    /** Sends the device info and session, then asks whether the marketing of each window key changed. */
    void sync() {
        Request request = new JsonRequest(Request.HttpMethod.POST, SDKUtils.STATS_SERVER + "/sync",
                new ResponseLogCallback(this));
        try {
            // getDeviceInfo is a JSONObject's toString, so it parses back. With no session
            // started, getSessionId is null and put leaves "session" out.
            request.setParams(new JSONObject().put("device", new JSONObject(DeviceUtils.getDeviceInfo()))
                    .put("session", SessionManager.getInstance().getSessionId()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        add(request);
        // One timestamp request per saved window key, queued after the sync request; the pool runs
        // four at once, so answers may arrive in any order.
        for (String windowKey : PreferenceHelper.getInstance().getWindowKeys()) {
            MarketingHelper.currentMarketing(MWConfiguration.getContext()).requestTimestamp(windowKey);
        }
    }

    private void add(Request request) {
        RequestManager.getInstance(MWConfiguration.getContext()).add(request);
    }
}
