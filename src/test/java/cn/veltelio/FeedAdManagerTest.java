/*
 * Robolectric tests of FeedAdManager against the local stats server. Each test starts the server
 * and the SDK through TrackTests.start, puts marketing data for a key and loads it through the
 * shared Listener. It then pumps the main looper until an answer arrives. The tests cover caching
 * and failure reporting, the view class picked for each ad, image loading, lookups by index and
 * main-thread use, and the click, window-key and impression events sent to the server.
 */
package cn.veltelio;

import static cn.veltelio.TrackTests.idleUntil;
import static cn.veltelio.TrackTests.received;
import static cn.veltelio.TrackTests.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.veltelio.advertisement.domain.FeedAdListener;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.advertisement.feed.AdViewWith3Pic;
import cn.veltelio.advertisement.feed.AdViewWithBottomPic;
import cn.veltelio.advertisement.feed.AdViewWithLeftPic;
import cn.veltelio.advertisement.feed.AdViewWithRightPic;
import cn.veltelio.common.domain.response.Marketing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FeedAdManagerTest {
    /**
     * This is the base URL of images served by the test server; start registers a.png under it.
     */
    private static final String IMAGE = "https://stats.sdk-service.example/images/";
    private final Listener listener = new Listener();

    /**
     * answer holds a List on success and the message String on failure, so tests tell the outcome
     * apart by its type.
     */
    static class Listener implements FeedAdListener {
        Object answer;

        @Override
        public void success(List<FeedAdViewPojo> feedAds) {
            answer = feedAds;
        }

        @Override
        public void failed(String message) {
            answer = message;
        }
    }

    @Before
    public void start() throws Exception {
        TrackTests.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2x2 PNG is encoded so the ad views have bytes they can decode into a drawable.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.putImage("a.png", png.toByteArray());
    }

    /**
     * answer is cleared first so that idleUntil waits for a new answer and not the one left by an
     * earlier load.
     */
    private Object load(String key) throws InterruptedException {
        listener.answer = null;
        FeedAdManager.loadFeedAd(key, listener);
        idleUntil(() -> listener.answer != null);
        return listener.answer;
    }

    @Test
    public void loadIsCachedAndFailuresAreToldToTheListener() throws Exception {
        // The asserts below pin the mapping: t is the title, bn is the company and iu is the first
        // image URL.
        server.putMarketing("feed-load", "[{\"rt\":1,\"t\":\"Ad one\",\"bn\":\"Acme\",\"iu\":\"" + IMAGE + "a.png\"}]");
        List<FeedAdViewPojo> ads = (List<FeedAdViewPojo>) load("feed-load");
        assertEquals("Ad one", ads.get(0).getTitle());
        assertEquals("Acme", ads.get(0).getCompany());
        assertEquals(IMAGE + "a.png", ads.get(0).getImgUrls().get(0));
        // The server now has no ads, yet the listener is expected to hold the same list straight
        // after loading again, with no looper pumping.
        server.putMarketing("feed-load", "[]");
        FeedAdManager.loadFeedAd("feed-load", listener);
        assertEquals(ads, listener.answer);

        // A key with no marketing is expected to answer this message and to cache an entry whose
        // list is empty rather than null.
        assertEquals("Can not get Feed content!", load("feed-none"));
        assertTrue(FeedAdManager.feedAdCache.get("feed-none").viewPojos.isEmpty());
        // Once the server has data, the next load for the same key fetches it, so an earlier empty
        // entry doesn't block it.
        server.putMarketing("feed-none", "[{\"rt\":1,\"t\":\"Ad two\"}]");
        assertEquals("Ad two", ((List<FeedAdViewPojo>) load("feed-none")).get(0).getTitle());

        // With the server down, the load must fail with a message and leave the cached list null,
        // unlike the empty list an empty answer leaves. The finally block restarts the server for
        // later tests.
        server.stop();
        try {
            assertTrue(load("feed-down") instanceof String);
            assertNull(FeedAdManager.feedAdCache.get("feed-down").viewPojos);
        } finally {
            server.start();
        }
    }

    @Test
    public void viewsByTypeWithImagesAndRotation() throws Exception {
        String image = "\"iu\":\"" + IMAGE + "a.png\"";
        // These are four ads whose rt values 1, 2, 5 and 4 are expected to give the left, right,
        // bottom and three-picture views in that order. The rt 4 ad lists three URLs under ius.
        server.putMarketing("feed-views", "[{\"rt\":1,\"t\":\"left\",\"bn\":\"L Co\"," + image + "},"
                + "{\"rt\":2,\"t\":\"right\"," + image + "},{\"rt\":5,\"t\":\"bottom\"," + image + "},"
                + "{\"rt\":4,\"t\":\"three\",\"ius\":[\"" + IMAGE + "a.png\",\"" + IMAGE + "a.png\",\"" + IMAGE + "a.png\"]}]");
        load("feed-views");
        FeedAdView left = FeedAdManager.getFeedAdView("feed-views", 0);
        assertTrue(left instanceof AdViewWithLeftPic);
        assertEquals("left", left.titleView.getText().toString());
        assertEquals("L Co", left.companyView.getText().toString());
        assertTrue(FeedAdManager.getFeedAdView("feed-views", 1) instanceof AdViewWithRightPic);
        assertTrue(FeedAdManager.getFeedAdView("feed-views", 2) instanceof AdViewWithBottomPic);
        FeedAdView three = FeedAdManager.getFeedAdView("feed-views", 3);
        assertTrue(three instanceof AdViewWith3Pic);
        // Images arrive asynchronously, so the test waits until the first left image and the third
        // three-picture image both have drawables.
        idleUntil(() -> left.imageViews[0].getDrawable() != null && three.imageViews[2].getDrawable() != null);
        assertEquals("left", FeedAdManager.getFeedAdView("feed-views", 0).titleView.getText().toString());
        // Indexes past the four ads still return views: 9 is expected to show "left" and 5
        // "right".
        assertEquals("left", FeedAdManager.getFeedAdView("feed-views", 9).titleView.getText().toString());
        assertEquals("right", FeedAdManager.getFeedAdView("feed-views", 5).titleView.getText().toString());
        // Getting views for the key is expected to send a WindowKeyEvent whose p is the key.
        received("/track/WindowKeyEvent {\"p\":\"feed-views\"}");

        // The preset "unset" is not null, so assertNull passes only if the call made on the other
        // thread returned null.
        AtomicReference<Object> offMain = new AtomicReference<>("unset");
        Thread thread = new Thread(() -> offMain.set(FeedAdManager.getFeedAdView("feed-views", 0)));
        thread.start();
        thread.join();
        assertNull(offMain.get());
    }

    @Test
    public void clicksAndImpression() throws Exception {
        // Both ads have rt 3. The first carries a du link and the second an au link, each with its
        // own ak.
        server.putMarketing("feed-click", "[{\"rt\":3,\"t\":\"land\",\"du\":\"https://shop.example/a\",\"ak\":\"ak-land\"},"
                + "{\"rt\":3,\"t\":\"act\",\"au\":\"https://act.example/b\",\"ak\":\"ak-act\"}]");
        load("feed-click");
        // Clicking a du ad is expected to start ACTION_VIEW on that URL and to send a ClickEvent
        // with its ak and the link as l.
        FeedAdManager.getFeedAdView("feed-click", 0).performClick();
        Intent landing = shadowOf((Application) MWConfiguration.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://shop.example/a", landing.getDataString());
        received("/track/ClickEvent {\"ak\":\"ak-land\",\"l\":\"https://shop.example/a\"");

        // Clicking an au ad opens WebViewActivity with the URL in the "url" extra.
        FeedAdManager.getFeedAdView("feed-click", 1).performClick();
        Intent activity = shadowOf((Application) MWConfiguration.getContext()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("https://act.example/b", activity.getStringExtra("url"));
        received("/track/ClickEvent {\"ak\":\"ak-act\",\"l\":\"https://act.example/b\"");

        // A click passed in with a plain key and an empty Marketing posts /marketing/click for
        // that key but starts no activity.
        FeedAdManager.onAdClick("banner-key", new View(MWConfiguration.getContext()), new Marketing());
        received("/marketing/click {\"k\":\"banner-key\"");
        assertNull(shadowOf((Application) MWConfiguration.getContext()).getNextStartedActivity());

        // An impression for the key is expected to report the first ad, ak-land.
        FeedAdManager.onAdImpression("feed-click");
        received("/track/ImpressionEvent {\"ak\":\"ak-land\",\"l\":\"https://shop.example/a\"");
    }
}
