/*
 * Checks ImageLoader's three sources for one URL against a local HTTP server. The first display
 * downloads the PNG and stores it in memory and on disk. The second display is answered from the
 * memory cache. After the memory cache is cleared, the image comes back from disk with no second
 * HTTP request. URLs that fail, by a 404 or by bytes that do not decode, must reach the callback's
 * retry hook instead of onBitmapReady.
 */
package com.fentenix.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void displayFromNetworkThenMemoryThenDiskAndRetryOnFailure() throws Exception {
        // A 4x4 PNG whose width proves, after a round trip, that the decoded bitmap is the one
        // served.
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Counts hits on /icon.png, so the test can show later that only the first display went to
        // the network.
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the OS pick a free port, which is read back for the base URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/icon.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        // This path answers with 4 bytes of text that are not an image; /missing.png has no
        // handler, so the server answers it with 404.
        http.createContext("/text.png", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("text".getBytes());
            }
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        String url = base + "/icon.png";

        // ArrayBlockingQueue rejects nulls, and add throws once its 4 slots are full.
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(4);
        ImageDownloader.DisplayCallback callback = new ImageDownloader.DisplayCallback() {
            public void onBitmapReady(Bitmap bitmap, ImageView view, String url) {
                // A null bitmap is queued as a string because the queue cannot hold null.
                events.add(bitmap == null ? "no bitmap" : bitmap);
            }

            public void onRetryRequested(ImageView view, String url, ImageDownloader.RetryAction retry) {
                events.add(url);
            }
        };
        ImageLoader loader = ImageLoader.getInstance();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        loader.display(view, url, callback);
        Bitmap downloaded = (Bitmap) events.poll(10, TimeUnit.SECONDS);
        assertEquals(4, downloaded.getWidth());
        // Waits up to about 5 s for the first log line under ImageLoader.TAG before the caches are
        // checked.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(ImageLoader.TAG).isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertNotNull(loader.memoryCache.get(url));
        // The disk copy lives under .fentenix/fentenix_icon on external storage, named by the MD5
        // of the URL.
        assertTrue(new File(Environment.getExternalStorageDirectory() + "/.fentenix/fentenix_icon", Md5Util.md5(url)).isFile());

        loader.display(view, url, callback);
        // The memory hit is set on the view at once, so the drawable holds the very object in the
        // cache.
        assertSame(loader.memoryCache.get(url), ((BitmapDrawable) view.getDrawable()).getBitmap());
        loader.memoryCache.clear();
        view.setImageBitmap(null);
        // With the memory cache cleared, the bitmap is read back from disk and the memory cache is
        // filled again before display returns.
        loader.display(view, url, callback);
        assertNotNull(loader.memoryCache.get(url));
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // Three displays, but only one HTTP request.
        assertEquals(1, requests.get());

        loader.display(view, base + "/missing.png", callback);
        assertEquals(base + "/missing.png", events.poll(10, TimeUnit.SECONDS));
        // Robolectric's BitmapFactory then refuses undecodable bytes, so the text reply fails to
        // decode and triggers a retry.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        loader.display(view, base + "/text.png", callback);
        assertEquals(base + "/text.png", events.poll(10, TimeUnit.SECONDS));
        // No stray onBitmapReady follows either failure.
        assertNull(events.poll());
        http.stop(0);
    }
}
