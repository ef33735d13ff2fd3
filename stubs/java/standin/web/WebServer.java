/*
 * Stand-in for the game's own web server, which the game's C++ reaches through FYJNI.httpReqNativeGet
 * and httpReqNativePost. On loopback it answers every request with what it received, as JSON:
 * {"method":...,"path":...,"query":...,"body":...}, and prints it.
 *
 *   java -cp target/classes standin.web.WebServer [port, default 18081]
 */
package standin.web;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class WebServer {
    /** Every request, as the JSON it was answered with. */
    public final List<String> requests = new ArrayList<>();
    private final HttpServer server;

    public WebServer(int port) throws Exception {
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
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            received.write(chunk, 0, n);
        }
        JSONObject request = new JSONObject(true);
        request.put("method", exchange.getRequestMethod());
        request.put("path", exchange.getRequestURI().getPath());
        request.put("query", exchange.getRequestURI().getRawQuery());
        request.put("body", received.toString("UTF-8"));
        String answer = request.toJSONString();
        synchronized (requests) {
            requests.add(answer);
        }
        System.out.println("web <- " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        WebServer server = new WebServer(args.length > 0 ? Integer.parseInt(args[0]) : 18081);
        System.out.println("web stand-in on 127.0.0.1:" + server.getPort());
    }
}
