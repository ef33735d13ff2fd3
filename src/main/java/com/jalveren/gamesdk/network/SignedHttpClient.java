/*
 * postSigned hands one POST to AsyncExecutor. On that worker it writes the form from buildForm,
 * reads the stream that matches the status and calls HttpCallback once. buildForm touches no
 * network, so the form and its sign can be built and checked on their own.
 */
package com.jalveren.gamesdk.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signed form POST to the SDK's servers. The form holds the params, the action and sign, the MD5 of
 * "key=value" pairs of the params and the action, sorted by key and joined by "&". The callback
 * gets code 0 and the body for HTTP 200, the HTTP status otherwise, or -1 when the server cannot be
 * reached; it runs on a background thread.
 */
public final class SignedHttpClient {
    public static void postSigned(final String url, final String action, final Map params, final HttpCallback callback) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(buildForm(action, params).getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    // Statuses below 400 read the normal stream. Higher ones read the error
                    // stream, which can be null when there is no body, so the loop checks for null
                    // before reading.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    for (int read; in != null && (read = in.read(chunk)) != -1; ) {
                        buffer.write(chunk, 0, read);
                    }
                    // Redirect or 2xx codes other than 200 are passed through as they are, and a
                    // 404 reports 404 with the server's error body.
                    code = status == 200 ? 0 : status;
                    body = buffer.toString("UTF-8");
                } catch (Exception e) {
                    Log.w("pu->http", "postSigned: " + action + " err->" + e.toString());
                    code = -1;
                    body = e.toString();
                }
                callback.onResult(code, body);
            }
        });
    }

    static String buildForm(String action, Map params) throws Exception {
        // The TreeMap orders keys by their natural String order, so the sign doesn't depend on the
        // caller's map order, and uppercase keys sort before lowercase ones.
        TreeMap<String, String> fields = new TreeMap<>();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            // Keys are stringified, and a null value becomes "" in both the signed text and the
            // form.
            fields.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        // Adding action after the params replaces any param that is also named "action".
        fields.put("action", action);
        StringBuilder signed = new StringBuilder();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The signed text uses the raw values, while the form carries them URL-encoded.
            signed.append(signed.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8")).append('&');
        }
        // For {b:2, a:1} with action "login", the sign is the MD5 of "a=1&action=login&b=2", and
        // the body is "a=1&action=login&b=2&sign=" followed by that hash.
        return form.append("sign=").append(Md5Util.md5Hex(signed.toString())).toString();
    }
}
