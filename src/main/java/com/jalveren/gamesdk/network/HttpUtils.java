/*
 * A stateless singleton that runs one HTTP request on an AsyncExecutor thread. It URL-encodes the
 * params into a query string and either appends it to the URL for GET or writes it as the body for
 * POST. It reads the body only on status 200, then calls the ResponseCallback either directly on
 * the worker thread or posted to the activity's UI thread. RequestManager sends its GETs through
 * here with answerOnUiThread set.
 */
package com.jalveren.gamesdk.network;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP requests with the params as a query (GET) or a form (POST), answered through a
 * ResponseCallback: onSuccess with the body for HTTP 200, onFailure with the status or the error.
 */
public final class HttpUtils {
    private static HttpUtils instance = null;

    private HttpUtils() {
    }

    /**
     * The synchronized lazy check makes concurrent first calls share one instance.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Sends on a background thread; with answerOnUiThread the callback runs on the activity's UI
     * thread.
     */
    public final void request(final boolean post, final Activity activity, final String url, final Map<String, String> params,
                              final ResponseCallback callback, final boolean answerOnUiThread) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error;
                try {
                    StringBuilder query = new StringBuilder();
                    // The pairs come in the map's iteration order, and each key and value is
                    // encoded separately; a null value becomes the text "null" through
                    // String.valueOf. For example {a:"x y"} gives "a=x+y".
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A POST sends the same encoded query text as its body, so params are never on
                    // the URL.
                    if (post) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = connection.getResponseCode();
                    // Only 200 reads the body; any other status leaves body null, so the callback
                    // gets onFailure("http status 404") for a 404.
                    if (status == 200) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        InputStream in = connection.getInputStream();
                        byte[] chunk = new byte[1024];
                        for (int read; (read = in.read(chunk)) != -1; ) {
                            buffer.write(chunk, 0, read);
                        }
                        body = buffer.toString("UTF-8");
                    }
                    // error is set even after a 200, but it is only used when body stayed null.
                    error = "http status " + status;
                } catch (Exception e) {
                    error = e.toString();
                }
                final String response = body;
                final String failure = error;
                Runnable answer = new Runnable() {
                    @Override
                    public void run() {
                        // The branch depends on body being non-null, so a 200 with an empty body
                        // still reaches onSuccess with "".
                        if (response != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                };
                // activity is used only on this branch; otherwise the callback runs on the pooled
                // worker thread.
                if (answerOnUiThread) {
                    activity.runOnUiThread(answer);
                } else {
                    answer.run();
                }
            }
        });
    }
}
