/*
 * Stand-in for the collect server (http://collect.gamesdk.example/info) that the game SDK's
 * writeCacheFile uploads the device's base info to. A run reaches it with the URL unchanged by
 * making it the JDK's HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>
 * (loopback addresses stay direct). It checks the signed form (action "infoCollect" and the sign
 * that SignedHttpClient makes), keeps and prints each accepted upload, and answers
 * {"code":0,"data":{}}, or {"code":1,"msg":...} for a refused one.
 *
 *   java -cp target/classes standin.collect.CollectServer [port, default 18080]
 */
package standin.collect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CollectServer {
    /** Every accepted upload, its form fields without the sign. */
    public final List<Map<String, String>> uploads = new ArrayList<>();
    private final HttpServer server;

    public CollectServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        TreeMap<String, String> form = new TreeMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String sign = form.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        String answer;
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/info")) {
            answer = "{\"code\":1,\"msg\":\"no such service\"}";
        } else if (sign == null || !sign.equals(md5(signed.toString()))) {
            answer = "{\"code\":1,\"msg\":\"bad sign\"}";
        } else if (!"infoCollect".equals(form.get("action"))) {
            answer = "{\"code\":1,\"msg\":\"unknown action\"}";
        } else {
            synchronized (uploads) {
                uploads.add(form);
            }
            System.out.println("collect <- " + form);
            answer = "{\"code\":0,\"data\":{}}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) throws java.io.IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new java.io.IOException(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        CollectServer server = new CollectServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("collect stand-in on 127.0.0.1:" + server.getPort());
    }
}
