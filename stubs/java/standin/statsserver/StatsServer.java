/*
 * Stand-in for the tracking SDK's stats and marketing server, https://stats.sdk-service.example (an
 * ad service these machines cannot reach). It serves HTTPS on port 443 of the address that name
 * resolves to: a run's hosts file (-Djdk.net.hosts.file=stubs/hosts) points it at loopback, and the
 * run's trust store (-Djavax.net.ssl.trustStore, made by the build with keytool) holds its key
 * under the alias "stats". It keeps every request it is sent (events, clicks, syncs) and answers
 * from what it holds: the marketing (feed ads) of each key and when it last changed, images, and
 * the deferred links of the mlink service, as the run puts them in (the ad operator's part).
 */
package standin.statsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.TrustStoreHttps;

public final class StatsServer {
    public static final String HOST = "stats.sdk-service.example";
    private static final StatsServer instance = new StatsServer();

    private final List<String> received = new ArrayList<>();
    private final Map<String, String> marketings = new ConcurrentHashMap<>();
    private final Map<String, Long> changeTimes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private HttpsServer server;

    public static StatsServer get() {
        return instance;
    }

    /** Starts serving; does nothing when it already serves. */
    public synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = TrustStoreHttps.start("stats", HOST, this::handle);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Holds the marketing (a JSON array of ads) of a key, changed now. */
    public void putMarketing(String key, String marketingArray) {
        marketings.put(key, marketingArray);
        changeTimes.put(key, System.currentTimeMillis() / 1000);
    }

    /** Holds an image, served at /images/name. */
    public void putImage(String name, byte[] bytes) {
        images.put(name, bytes);
    }

    /** Holds the deferred link of a service: "dpls" (before install) or "yyb" (the YYB store). */
    public void putLink(String service, String link) {
        links.put(service, link);
    }

    /** Every request received, as "path body" (or "path query" when it had no body, or just "path"). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits up to timeoutMillis for a request that starts with prefix and returns it, or null. */
    public String await(String prefix, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (String request : received) {
                    if (request.startsWith(prefix)) {
                        return request;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        for (int b; (b = in.read()) != -1; ) {
            bytes.write(b);
        }
        String body = bytes.toString("UTF-8");
        synchronized (received) {
            received.add(path + (!body.isEmpty() ? " " + body : query != null ? " " + query : ""));
            received.notifyAll();
        }
        String key = body.startsWith("{") ? JSON.parseObject(body).getString("k") : null;
        Object answer;
        if (path.startsWith("/track/") || path.equals("/marketing/click")) {
            answer = "ok";
        } else if (path.equals("/sync")) {
            answer = new JSONObject().fluentPut("code", 0).fluentPut("received", received().size());
        } else if (path.equals("/config")) {
            answer = new JSONObject().fluentPut("code", 0).fluentPut("keys", marketings.keySet());
        } else if (path.equals("/marketing/v2")) {
            answer = new JSONObject().fluentPut("code", 0)
                    .fluentPut("data", JSON.parseArray(marketings.getOrDefault(key, "[]")));
        } else if (path.equals("/marketing/timestamp")) {
            answer = new JSONObject().fluentPut("code", 0)
                    .fluentPut("data", new JSONObject().fluentPut("ts", changeTimes.getOrDefault(key, 0L)));
        } else if (path.startsWith("/mlink/")) {
            String link = links.get(path.substring("/mlink/".length()));
            answer = link == null ? "" : new JSONObject().fluentPut("dp", link);
        } else if (path.startsWith("/images/") && images.containsKey(path.substring("/images/".length()))) {
            answer = images.get(path.substring("/images/".length()));
        } else {
            answer = null;
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream response = exchange.getResponseBody();
        response.write(out);
        response.close();
    }
}
