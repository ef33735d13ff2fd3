/*
 * Robolectric tests of SDK startup and of the callbacks the SDK uses for its requests. They check
 * that a launch sends the config request, a launch event and a sync, and that a second launch
 * sends only config and sync. They also check the AbaEvent's previous page, the resend of a failed
 * action, the timestamp threshold that triggers a marketing refresh, and deferred deep links and
 * YYB lookups. Each test waits for server requests through the TrackTests helpers.
 */
package cn.veltelio;

import static cn.veltelio.TrackTests.count;
import static cn.veltelio.TrackTests.event;
import static cn.veltelio.TrackTests.idleUntil;
import static cn.veltelio.TrackTests.received;
import static cn.veltelio.TrackTests.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import cn.veltelio.common.cache.ConfigCache;
import cn.veltelio.common.util.PreferenceHelper;
import cn.veltelio.mlink.YYBCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndCallbacksTest {

    @Before
    public void start() throws Exception {
        TrackTests.start();
    }

    @Test
    public void launchSendsConfigLaunchEventAndSync() throws Exception {
        Context context = MWConfiguration.getContext();
        // The config request carries the app's package name as k.
        received("/config k=" + context.getPackageName());
        assertTrue(event("/track/AppLaunchEvent ").getLong("st") > 0);
        // The sync body must hold a device object with an mo field.
        assertTrue(event("/sync ").getJSONObject("device").containsKey("mo"));

        // a launch within the request interval fetches the config and syncs again, but tracks no launch
        long syncs = count("/sync ");
        new LaunchTask().run();
        // The wait also requires the config to be saved in ConfigCache under the package name.
        idleUntil(() -> count("/sync ") > syncs && ConfigCache.isSaved(context, context.getPackageName()));
        assertEquals(1, count("/track/AppLaunchEvent "));

        // With PageA saved and then PageB, the AbaEvent's pp is expected to be PageA, the page
        // before the current one.
        PreferenceHelper.getInstance().savePage("PageA");
        PreferenceHelper.getInstance().savePage("PageB");
        AbaTracker.sendAbaEvent("variant-b");
        assertEquals("PageA", event("/track/AbaEvent {\"a\":\"variant-b\"").getString("pp"));
    }

    @Test
    public void failedActionIsSentAgain() throws Exception {
        // A failure of the ActionCallback is expected to send the same event name and body again.
        new ActionCallback(ConfigManager.getInstance(), "RetriedEvent", "{\"n\":1}").onFailure(new IOException("down"));
        received("/track/RetriedEvent {\"n\":1}");
    }

    @Test
    public void timestampAtOrPastTheIntervalUpdates() throws Exception {
        MarketingHelper helper = MarketingHelper.currentMarketing(null);
        // As the asserts show, ts -3599 sends nothing, while -3600 triggers a /marketing/v2
        // request for its key.
        new TimestampCallback(helper, "below").handleTimestamp(new JSONObject("{\"code\":0,\"data\":{\"ts\":-3599}}"));
        new TimestampCallback(helper, "at").handleTimestamp(new JSONObject("{\"code\":0,\"data\":{\"ts\":-3600}}"));
        received("/marketing/v2 {\"k\":\"at\"");
        assertEquals(0, count("/marketing/v2 {\"k\":\"below\""));

        server.putMarketing("changed", "[{\"ak\":\"act-c\",\"du\":\"https://c.example\"}]");
        // requestTimestamp for "changed" must end with the new marketing loaded, so its du link
        // maps to act-c.
        helper.requestTimestamp("changed");
        idleUntil(() -> "act-c".equals(helper.getActivityKey("https://c.example")));
    }

    @Test
    public void deferredLinksAndYyb() throws Exception {
        MLink link = MLink.getInstance();
        // With no link on the server, deferredUri becomes Uri.EMPTY rather than staying null,
        // which ends the wait. The second wait then looks for a value other than EMPTY.
        link.getDPLs();
        idleUntil(() -> link.deferredUri != null);
        assertEquals(Uri.EMPTY, link.deferredUri);
        server.putLink("dpls", "game://room/5");
        link.getDPLs();
        idleUntil(() -> !Uri.EMPTY.equals(link.deferredUri));
        assertEquals("game://room/5", link.deferredUri.toString());

        // A one-slot array lets the anonymous callback store its answer in a final local.
        Object[] told = new Object[1];
        YYBCallback callback = new YYBCallback() {
            @Override
            public void onSuccess(Uri uri) {
                told[0] = uri;
            }

            @Override
            public void onFailed(Context context) {
                told[0] = "failed";
            }
        };
        // With no yyb link on the server, the callback gets onFailed.
        link.checkYYB(callback);
        idleUntil(() -> told[0] != null);
        assertEquals("failed", told[0]);
        server.putLink("yyb", "game://yyb/1");
        // told is cleared so the next wait sees the new answer and not the earlier "failed".
        told[0] = null;
        link.checkYYB(callback);
        idleUntil(() -> told[0] != null);
        assertEquals(Uri.parse("game://yyb/1"), told[0]);
    }
}
