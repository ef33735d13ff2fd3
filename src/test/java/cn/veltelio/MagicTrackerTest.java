/*
 * Robolectric tests of MagicTracker's event helpers against the stats server. Marketing data for a
 * key is loaded through MarketingHelper until its activity key or title is known. Tracking calls
 * are then checked by the request body the server records. The tests cover deep-link, click,
 * impression, social, page-view and window-key events, including calls that must send nothing and
 * keys sent only once.
 */
package cn.veltelio;

import static cn.veltelio.TrackTests.count;
import static cn.veltelio.TrackTests.event;
import static cn.veltelio.TrackTests.received;
import static cn.veltelio.TrackTests.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class MagicTrackerTest {

    @Before
    public void start() throws Exception {
        TrackTests.start();
    }

    @Test
    public void mlinkEventCarriesActivityKeyParamsAndPages() throws Exception {
        server.putMarketing("mlinks", "[{\"ak\":\"act-7\",\"t\":\"Spring\",\"du\":\"game://open/7\"}]");
        MarketingHelper.currentMarketing(MWConfiguration.getContext()).update("mlinks", null);
        // The event lookups below need the activity key, so the test waits until the link maps to
        // act-7.
        TrackTests.idleUntil(() -> "act-7".equals(MarketingHelper.currentMarketing(null).getActivityKey("game://open/7")));
        MagicTracker.onPageResume(new Activity(), "page-a");

        // An empty link is expected to send no MLinkEvent, which the count of 1 below confirms.
        MagicTracker.trackMLink("", new org.json.JSONObject().put("x", 1));
        MagicTracker.trackMLink("game://open/7", new org.json.JSONObject().put("room", "12 a"));
        JSONObject event = event("/track/MLinkEvent ");
        assertEquals("game://open/7", event.getString("l"));
        assertEquals("act-7", event.getString("ak"));
        // The params are form-encoded, so "12 a" becomes "12+a".
        assertEquals("room=12+a", event.getString("ps"));
        assertEquals("mlinks,,android.app.Activity,,", event.getString("p"));
        assertEquals("android.app.Activity", event.getString("pp"));
        assertEquals(1, count("/track/MLinkEvent"));
        // The tracked link is also expected to be saved as the last link in PreferenceHelper.
        assertEquals("game://open/7", cn.veltelio.common.util.PreferenceHelper.getInstance().getLink());
    }

    @Test
    public void clickImpressionSocialAndPageView() throws Exception {
        server.putMarketing("pages", "[{\"ak\":\"act-9\",\"t\":\"Sale\",\"au\":\"https://act.example/9\"}]");
        MarketingHelper.currentMarketing(MWConfiguration.getContext()).update("pages", null);
        String url = "https://act.example/9";
        // This waits for the title because the ActionViewEvent below carries it as t.
        TrackTests.idleUntil(() -> "Sale".equals(MarketingHelper.currentMarketing(null).getTitle(url)));

        MagicTracker.trackClick(url);
        assertTrue(event("/track/ClickEvent {\"ak\":\"act-9\",\"l\":\"" + url).containsKey("st"));
        // An impression with an empty URL must send nothing; this is checked further down by a
        // count of 0 for act-0.
        MagicTracker.sendImpressionEvent("", "act-0");
        MagicTracker.sendImpressionEvent(url, "act-9");
        assertTrue(event("/track/ImpressionEvent {\"ak\":\"act-9\",\"l\":\"" + url).containsKey("st"));
        MagicTracker.sendSocialEvent(url, "wechat");
        // A SocialEvent carries the share target as sa and must also have nw and st.
        JSONObject social = event("/track/SocialEvent {\"ak\":\"act-9\"");
        assertEquals("wechat", social.getString("sa"));
        assertTrue(social.containsKey("nw") && social.containsKey("st"));

        // Resuming and then pausing the same URL sends one ActionViewEvent whose start time st is
        // no later than its end time et.
        MagicTracker.onPageResume(new Activity(), url);
        MagicTracker.onPagePause(new Activity(), url);
        JSONObject view = event("/track/ActionViewEvent {\"ak\":\"act-9\"");
        assertEquals("Sale", view.getString("t"));
        assertTrue(view.getLong("st") <= view.getLong("et"));
        assertEquals(0, count("/track/ImpressionEvent {\"ak\":\"act-0\""));
        assertEquals(1, count("/track/ActionViewEvent {\"ak\":\"act-9\""));
    }

    @Test
    public void windowKeyIsSentOncePerKey() throws Exception {
        MagicTracker.trackWindowKey("window-1");
        received("/track/WindowKeyEvent {\"p\":\"window-1\"}");
        // A repeat of window-1 must not send again, while a new key does, so window-1 is counted
        // once.
        MagicTracker.trackWindowKey("window-1");
        MagicTracker.trackWindowKey("window-2");
        received("/track/WindowKeyEvent {\"p\":\"window-2\"}");
        assertEquals(1, count("/track/WindowKeyEvent {\"p\":\"window-1\"}"));
    }
}
