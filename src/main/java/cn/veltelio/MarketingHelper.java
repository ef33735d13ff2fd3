/*
 * Keeps the marketing lists the server sent, by window key, in a concurrent map that update fills
 * and the url lookups read. getActivityKey, getTitle and getMLinkGlobalKey all go through find,
 * which scans every key's list for a marketing whose landing or activity page equals the url.
 * click, requestTimestamp and update post to the stats server through send, which sets the key's
 * feed params as the body. A fetched update comes back into update with its list, which is then
 * stored. One instance is shared, holding only the application context.
 */
package cn.veltelio;

import android.content.Context;

import cn.veltelio.common.domain.response.Marketing;
import cn.veltelio.common.domain.response.MarketingResponse;
import cn.veltelio.common.http.JsonRequest;
import cn.veltelio.common.http.Request;
import cn.veltelio.common.http.RequestManager;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.JSONUtils;
import cn.veltelio.common.util.ResponseUtils;
import cn.veltelio.common.util.SDKUtils;
import cn.veltelio.common.util.ValidationUtils;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Holds the marketing of each window key as the server last sent it, finds the marketing a link
 * belongs to, and sends marketing clicks, timestamp checks and updates.
 */
public class MarketingHelper {
    /**
     * Created lazily by currentMarketing under the class lock.
     */
    private static MarketingHelper instance;

    private final Context context;
    /**
     * Concurrent, so find can iterate while update replaces a key's list; a put swaps the whole
     * list for the key, never merges.
     */
    private final Map<String, List<Marketing>> marketings = new ConcurrentHashMap<>();

    private MarketingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context builds the instance; the contexts of later calls are ignored.
     */
    static synchronized MarketingHelper currentMarketing(Context context) {
        if (instance == null) {
            instance = new MarketingHelper(context);
        }
        return instance;
    }

    /** The activity key of the marketing whose landing or activity page is the url. */
    String getActivityKey(String url) {
        Map.Entry<String, Marketing> found = find(url);
        // Null when no held marketing has the url as its landing or activity page.
        return found != null ? found.getValue().ak : null;
    }

    String getTitle(String url) {
        Map.Entry<String, Marketing> found = find(url);
        return found != null ? found.getValue().t : null;
    }

    /** The window key under which the url's marketing is held. */
    String getMLinkGlobalKey(String url) {
        Map.Entry<String, Marketing> found = find(url);
        return found != null ? found.getKey() : null;
    }

    /** A key with feed ads loaded is an ad key. */
    boolean isAD(String key) {
        // The feed cache never returns null: an uncached key gives a new FeedAd with no marketings
        // list, so such a key is not an ad key.
        return ValidationUtils.isNotEmpty(FeedAdManager.feedAdCache.get(key).marketings);
    }

    void click(Context context, String key) {
        send(new Request(Request.HttpMethod.POST, SDKUtils.STATS_SERVER + "/marketing/click", new MarketingCallback(this)), key);
    }

    void requestTimestamp(String key) {
        // A JsonRequest, so an answer that is not JSON reaches TimestampCallback as a failure.
        send(new JsonRequest(Request.HttpMethod.POST, SDKUtils.STATS_SERVER + "/marketing/timestamp",
                new TimestampCallback(this, key)), key);
    }

    /** Holds the key's marketing; with none given, fetches it from the server first. */
    void update(final String key, List<Marketing> keyMarketings) {
        // Any non-null list, even an empty one, is stored as is and nothing is fetched.
        if (keyMarketings != null) {
            marketings.put(key, keyMarketings);
            return;
        }
        send(new JsonRequest(Request.HttpMethod.POST, SDKUtils.STATS_SERVER + "/marketing/v2", new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                MarketingResponse response = JSONUtils.fromJson((JSONObject) result, MarketingResponse.class);
                // Only an answer ResponseUtils counts as a success and that carries a data list is
                // kept; the recursive call then takes the put branch because the list is non-null.
                if (ResponseUtils.isSuccess(response) && response.getData() != null) {
                    update(key, response.getData());
                }
            }

            @Override
            public void onFailure(Exception error) {
                // A failed fetch leaves the key's earlier list in place.
                Logger.error("marketing update of " + key + " failed: " + error);
            }
        }), key);
    }

    private Map.Entry<String, Marketing> find(String url) {
        for (Map.Entry<String, List<Marketing>> entry : marketings.entrySet()) {
            for (Marketing marketing : entry.getValue()) {
                // A null url matches nothing. The first match in the map's iteration order wins,
                // so if the same url sits under two keys, which key is found is not fixed.
                if (url != null && (url.equals(marketing.du) || url.equals(marketing.au))) {
                    return new AbstractMap.SimpleEntry<>(entry.getKey(), marketing);
                }
            }
        }
        return null;
    }

    private void send(Request request, String key) {
        // Every request sent from here carries the key's feed params as its body, replacing any
        // params set before.
        request.setParams(SDKUtils.buildFeedParams(key));
        RequestManager.getInstance(context).add(request);
    }
}
