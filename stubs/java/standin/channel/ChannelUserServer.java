/*
 * Stand-in for a channel's user server, which the channel implementation (the stand-in
 * com.phoneumpp.sdk.impl.JalverenSDKImpl) checks its users against through BaseAccount.checkUser.
 * On loopback: POST /signIn with username and password is the channel SDK's sign-in (the first
 * sign-in of a name registers it with that password) and answers {"code":0,"data":{"sessionId":...}};
 * GET /<check name>?ucusername=..&sessionId=..&sign=.. checks the sign (the MD5 of the check name,
 * "ucusername=..&sessionId=..&" and the channel's private key, as RequestParams.signParams makes it)
 * and that the session is the user's, and answers {"code":0,"data":{"accountId":...}}; a refusal is
 * {"code":n,"msg":...}. Users and sessions are kept in memory.
 *
 *   java -cp target/classes standin.channel.ChannelUserServer [port, default 18083]
 */
package standin.channel;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.gamesdk.controller.BaseAccount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class ChannelUserServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> accountIds = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    public ChannelUserServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        ChannelUserServer users = new ChannelUserServer(args.length > 0 ? Integer.parseInt(args[0]) : 18083);
        System.out.println("channel users: http://127.0.0.1:" + users.getPort() + "/signIn, check at http://127.0.0.1:" + users.getPort() + "/getUcUser");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            received.write(chunk, 0, n);
        }
        String query = "POST".equals(exchange.getRequestMethod()) ? received.toString("UTF-8") : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(query).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String name = exchange.getRequestURI().getPath().substring(1);
        JSONObject answer = new JSONObject(true);
        if (name.equals("signIn")) {
            String username = params.getOrDefault("username", "");
            String password = params.getOrDefault("password", "");
            if (username.isEmpty() || password.isEmpty() || !password.equals(passwords.getOrDefault(username, password))) {
                answer.put("code", 1);
                answer.put("msg", "wrong username or password");
            } else {
                passwords.put(username, password);
                accountIds.putIfAbsent(username, String.valueOf(20001 + accountIds.size()));
                String session = String.format("%032x", new BigInteger(128, random));
                sessions.put(username, session);
                answer.put("code", 0);
                answer.put("data", new JSONObject().fluentPut("sessionId", session));
            }
        } else {
            String username = params.get("ucusername");
            String signed = name + "ucusername=" + username + "&sessionId=" + params.get("sessionId") + "&" + BaseAccount.privateKey;
            if (!md5(signed).equals(params.get("sign"))) {
                answer.put("code", 3);
                answer.put("msg", "sign error");
            } else if (!sessions.containsKey(username) || !sessions.get(username).equals(params.get("sessionId"))) {
                answer.put("code", 2);
                answer.put("msg", "session invalid");
            } else {
                answer.put("code", 0);
                answer.put("data", new JSONObject().fluentPut(BaseAccount.KEY_SDK_ACCTID, accountIds.get(username)));
            }
        }
        System.out.println("channel users <- " + name + " " + params + "\nchannel users -> " + answer);
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
