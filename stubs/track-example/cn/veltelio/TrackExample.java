/*
 * The README's example for the tracking SDK (cn.veltelio), hosted by Robolectric: it starts the
 * stats-server stand-in (standin.statsserver.StatsServer) and the SDK, then runs each line of its
 * input (stubs/track-example/input.txt, or the file -Dtrack.input names) as one SDK call, printing
 * what the call returned and every request the server got from it. "hold-..." lines put what the
 * ad service holds into the stand-in (the operator's part).
 *   mvn -B -q test -Dtest=TrackExample [-Dtrack.input=FILE]
 */
package cn.veltelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import cn.veltelio.advertisement.domain.FeedAdListener;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.mlink.YYBCallback;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import standin.statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class TrackExample {
    private final StatsServer server = StatsServer.get();
    private int seen;

    @Test
    public void run() throws Exception {
        server.start();
        System.out.println("> (the SDK starts)");
        MWConfiguration.initialize(RuntimeEnvironment.getApplication());
        server.await("/sync", 10000);
        settle();
        String input = System.getProperty("track.input", "stubs/track-example/input.txt");
        for (String line : Files.readAllLines(Paths.get(input), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                call(Arrays.copyOf(line.trim().split(" ", 3), 3));
                settle();
            }
        }
    }

    private void call(String[] words) throws Exception {
        Application app = (Application) MWConfiguration.getContext();
        switch (words[0]) {
            case "hold-marketing": server.putMarketing(words[1], words[2]); break;
            case "hold-link": server.putLink(words[1], words[2]); break;
            case "hold-image":
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor(words[2]));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                server.putImage(words[1], png.toByteArray());
                break;
            case "trackMLink": MagicTracker.trackMLink(words[1], words[2] != null ? new JSONObject(words[2]) : null); break;
            case "trackClick": MagicTracker.trackClick(words[1]); break;
            case "sendImpressionEvent": MagicTracker.sendImpressionEvent(words[1], words[2]); break;
            case "sendSocialEvent": MagicTracker.sendSocialEvent(words[1], words[2]); break;
            case "openActivityPage":
                Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", words[1])).setup().pause();
                break;
            case "trackWindowKey": MagicTracker.trackWindowKey(words[1]); break;
            case "sendAbaEvent": AbaTracker.sendAbaEvent(words[1]); break;
            case "requestTimestamp": MarketingHelper.currentMarketing(app).requestTimestamp(words[1]); break;
            case "getActivityKey": print("activity key: " + MarketingHelper.currentMarketing(app).getActivityKey(words[1])); break;
            case "loadFeedAd":
                FeedAdManager.loadFeedAd(words[1], new FeedAdListener() {
                    @Override
                    public void success(List<FeedAdViewPojo> feedAds) {
                        print("listener success: " + JSON.toJSONString(feedAds));
                    }

                    @Override
                    public void failed(String message) {
                        print("listener failed: " + message);
                    }
                });
                break;
            case "getFeedAdView":
                String[] position = words[2].split(" ");
                FeedAdView view = FeedAdManager.getFeedAdView(words[1], Integer.parseInt(position[0]));
                settle();
                if (view == null) {
                    print("view: null");
                    break;
                }
                int images = 0;
                for (android.widget.ImageView image : view.imageViews) {
                    images += image.getDrawable() != null ? 1 : 0;
                }
                print("view: " + view.getClass().getSimpleName() + " title=" + view.titleView.getText()
                        + " company=" + view.companyView.getText() + " images loaded=" + images + "/" + view.imageViews.length);
                if (position.length > 1 && position[1].equals("click")) {
                    view.performClick();
                    Intent started = shadowOf(app).getNextStartedActivity();
                    print("started: " + (started == null ? "nothing" : started.getComponent() != null
                            ? started.getComponent().getClassName() + " url=" + started.getStringExtra("url")
                            : started.getAction() + " " + started.getDataString()));
                }
                break;
            case "onAdClick": FeedAdManager.onAdClick(words[1], new android.view.View(app), new cn.veltelio.common.domain.response.Marketing()); break;
            case "onAdImpression": FeedAdManager.onAdImpression(words[1]); break;
            case "getDPLs":
                MLink.getInstance().getDPLs();
                settle();
                print("deferred uri: " + MLink.getInstance().deferredUri);
                break;
            case "checkYYB":
                MLink.getInstance().checkYYB(new YYBCallback() {
                    @Override
                    public void onSuccess(android.net.Uri link) {
                        print("YYB success: " + link);
                    }

                    @Override
                    public void onFailed(android.content.Context context) {
                        print("YYB failed");
                    }
                });
                break;
            default: print("unknown call " + words[0]);
        }
    }

    /** Runs the main thread until the server has been quiet for a while, printing what it got. */
    private void settle() throws InterruptedException {
        for (int quiet = 0, last = -1; quiet < 4; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            int count = server.received().size();
            quiet = count == last ? quiet + 1 : 0;
            last = count;
        }
        List<String> received = server.received();
        for (; seen < received.size(); seen++) {
            print("server <- " + received.get(seen));
        }
    }

    private static void print(String text) {
        System.out.println("  " + text);
    }
}
