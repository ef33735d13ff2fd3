/*
 * Stand-in for WeChat's open platform server, https://api.weixin.qq.com (OAuth 2.0 for apps), which
 * these machines cannot reach. It serves HTTPS on port 443 of the address that name resolves to: a
 * run's hosts file (-Djdk.net.hosts.file=stubs/hosts) points it at loopback, and the run's trust
 * store (-Djavax.net.ssl.trustStore, made by the build with keytool) holds its key under the alias
 * "wechat". The game's developer registers the app's id and secret with register(appId, secret).
 * The WeChat app's part is authorize(nickname): the user agrees and the app gets a code.
 * The server then does what WeChat's does with what it is sent: /sns/oauth2/access_token trades a
 * code, once, for an access token, refresh token and open id, for a registered app id and its secret; /sns/userinfo answers the user of a
 * valid access token and open id; anything else is an error JSON (errcode, errmsg).
 */
package standin.wechat;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.TrustStoreHttps;

public final class WeChatServer {
    public static final String HOST = "api.weixin.qq.com";
    private static final WeChatServer instance = new WeChatServer();

    /** users by open id, codes and access tokens to the open id they were given for */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** the secret of each registered app id */
    private final Map<String, String> apps = new ConcurrentHashMap<>();
    private HttpsServer server;

    public static WeChatServer get() {
        return instance;
    }

    /** Starts serving; does nothing when it already serves. */
    public synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = TrustStoreHttps.start("wechat", HOST, this::handle);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The developer's part: registers an app on the open platform. */
    public void register(String appId, String secret) {
        apps.put(appId, secret);
    }

    /** The WeChat app's part: the user of this nickname (made on first use) agrees; returns the code. */
    public String authorize(String nickname) {
        String openId = "o" + UUID.nameUUIDFromBytes(nickname.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        users.computeIfAbsent(openId, id -> {
            JSONObject user = new JSONObject(true);
            user.put("openid", id);
            user.put("nickname", nickname);
            user.put("sex", 1);
            user.put("province", "Guangdong");
            user.put("city", "Shenzhen");
            user.put("country", "CN");
            user.put("headimgurl", "https://thirdwx.qlogo.cn/mmopen/" + id + "/132");
            user.put("privilege", new String[0]);
            user.put("unionid", "u" + id.substring(1));
            return user;
        });
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, openId);
        return code;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        if (path.equals("/sns/oauth2/access_token")) {
            String openId = query.get("code") == null ? null : codes.remove(query.get("code"));
            String secret = query.get("appid") == null ? null : apps.get(query.get("appid"));
            if (!"authorization_code".equals(query.get("grant_type"))) {
                answer = error(40002, "invalid grant_type");
            } else if (secret == null) {
                answer = error(40013, "invalid appid");
            } else if (!secret.equals(query.get("secret"))) {
                answer = error(40125, "invalid appsecret");
            } else if (openId == null) {
                answer = error(40029, "invalid code");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                // Access tokens are kept with no time in this stub, so one stays valid for as long
                // as the server runs, unlike WeChat's, which expire after expires_in seconds.
                tokens.put(token, openId);
                answer = new JSONObject(true);
                answer.put("access_token", token);
                answer.put("expires_in", 7200);
                // This refresh token is never kept, and /sns/oauth2/refresh_token gets the invalid
                // url error in this stub, unlike WeChat, which trades a refresh token for a new
                // access token.
                answer.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                answer.put("openid", openId);
                answer.put("scope", "snsapi_userinfo");
                answer.put("unionid", users.get(openId).getString("unionid"));
            }
        } else if (path.equals("/sns/userinfo")) {
            String openId = query.get("access_token") == null ? null : tokens.get(query.get("access_token"));
            if (openId == null || !openId.equals(query.get("openid"))) {
                answer = error(40001, "invalid credential, access_token is invalid or not latest");
            } else {
                answer = users.get(openId);
            }
        } else {
            answer = error(40066, "invalid url");
        }
        System.out.println("wechat-server <- " + path + " " + raw + " -> " + answer.toJSONString());
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; encoding=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject error(int code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("errcode", code);
        error.put("errmsg", message);
        return error;
    }
}
