/*
 * Runs HTTP requests and image loads on a pool of four threads and posts each outcome to the main
 * thread through one Handler. add fetches the url, decodes the body as UTF-8 and lets the
 * request's parse turn it into the result, a string or, for JsonRequest, a JSONObject, then calls
 * onSuccess or onFailure. ImageLoader shares the pool and fetch and decodes the bytes into a
 * bitmap. One instance is shared; the context passed to getInstance is not kept.
 */
package cn.veltelio.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests and image loads on its own threads and answers their listeners on the main thread.
 */
public class RequestManager {
    private static RequestManager instance;

    /**
     * At most four fetches run at once; later ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper, so every listener and callback call happens on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageLoader imageLoader = new ImageLoader();

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void add(final Request request) {
        executor.execute(() -> {
            Object result;
            try {
                // Any failure here, whether connecting, a non-2xx status or a parse error such as
                // non-JSON text for a JsonRequest, ends in onFailure, and onSuccess is then not
                // called.
                byte[] body = fetch(request.method.name(), request.url, request.params);
                result = request.parse(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                mainHandler.post(() -> request.listener.onFailure(e));
                return;
            }
            // Posted outside the try, so an exception thrown by onSuccess is never turned into an
            // onFailure.
            mainHandler.post(() -> request.listener.onSuccess(result));
        });
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    private static byte[] fetch(String method, String url, String params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            // Only a POST with params writes a body; params on a GET are not sent.
            if (params != null && "POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 is an error: 304 / 100 gives 3, so a 304 throws just
            // like a 404.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads to the end of the stream in 8 KB chunks, holding the whole body in memory.
            for (int count; (count = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toByteArray();
        } finally {
            // Runs even when the status check throws, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * Loads an image from its url and decodes it.
     */
    public class ImageLoader {

        public void load(final String url, final ImageCallback callback) {
            executor.execute(() -> {
                try {
                    byte[] bytes = fetch("GET", url, null);
                    // decodeByteArray gives null for bytes that are not an image; that still
                    // reaches onResponse, with a null bitmap, not onError.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // immediate is false on this path, since every load here comes from the
                    // network.
                    mainHandler.post(() -> callback.onResponse(new ImageResult(bitmap), false));
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(e));
                }
            });
        }
    }
}
