/*
 * Checks that each kind of share asked through FYJavaJsBridge.jsCall("share") reaches the WeChat
 * app as the expected SendMessageToWX request: a web page, text, or an image taken from a served
 * URL, a bare file name or a file path. share() builds the JSON and then polls the application's
 * started activities for an intent into the com.tencent.mm package, and rebuilds the request from
 * that intent's extras. A FileServer serves a 400 x 300 JPEG from the cache directory and is
 * stopped in finally. The last two calls check that some inputs send nothing.
 */
package com.jalveren.gamesdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.bridge.FYJavaJsBridge;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import standin.files.FileServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Set by the test before any share() call, because share() reads the started intents from this
     * activity's application.
     */
    private FYActivity activity;

    /** Shares, and returns the request that WeChat is handed, or null when none is sent. */
    private SendMessageToWX.Req share(int category, int type, int scene, String imageUrl) throws Exception {
        FYJavaJsBridge.jsCall("share", "{\"category\":" + category + ",\"shareType\":" + type + ",\"shareScene\":" + scene
                + ",\"title\":\"Mahjong\",\"desc\":\"Join my table\",\"webUrl\":\"http://game.example/room/42\",\"imageUrl\":\"" + imageUrl + "\"}");
        // The request is handed over asynchronously. Up to 20 rounds of 50 ms real sleep plus 50
        // ms looper time are allowed, about a second, and returning null after that means nothing
        // was sent.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent toWeChat = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (toWeChat != null) {
                assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
                // The Req(Bundle) constructor reads the request back from the same extras the
                // WeChat app would receive.
                return new SendMessageToWX.Req(toWeChat.getExtras());
            }
        }
        return null;
    }

    @Test
    public void eachShareTypeHandsWeChatItsRequest() throws Exception {
        activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        File served = new File(activity.getCacheDir(), "served");
        served.mkdirs();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", new File(served, "thumb.jpg"));
        // Port 0 lets the system pick a free port, and url() gives the address of a served file.
        FileServer images = new FileServer(served, 0);
        try {
            // Category 1, share type 1 and scene 2 are expected to give a web page sent to a chat
            // (WXSceneSession), with a thumbnail made from the served image.
            SendMessageToWX.Req page = share(1, 1, 2, images.url("thumb.jpg"));
            assertEquals("http://game.example/room/42", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
            assertEquals("Mahjong", page.message.title);
            assertEquals(SendMessageToWX.Req.WXSceneSession, page.scene);
            assertTrue(page.message.thumbData.length > 0);

            // Share type 2 carries the desc field as text, and scene 1 maps to the timeline.
            SendMessageToWX.Req text = share(1, 2, 1, "");
            assertEquals("Join my table", ((WXTextObject) text.message.mediaObject).text);
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene);

            assertTrue(((WXImageObject) share(1, 3, 2, images.url("thumb.jpg")).message.mediaObject).imageData.length > 0);
            assertTrue(((WXImageObject) share(1, 3, 2, "share.jpg").message.mediaObject).imageData.length > 0);
            assertTrue(((WXImageObject) share(1, 4, 2, new File(served, "thumb.jpg").getPath()).message.mediaObject).imageData.length > 0);

            // Category 2 sends no request, and neither does an image URL the server has no file
            // for.
            assertNull(share(2, 2, 2, ""));
            assertNull(share(1, 3, 2, images.url("missing.jpg")));
        } finally {
            images.stop();
        }
    }
}
