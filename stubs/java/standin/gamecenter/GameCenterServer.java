/*
 * Stand-in for the game's own servers: the account center (sdkInit's "jalverenCenter") at
 * <base>/center and the game server (sdkInit's "gameService") at <base>/game, one program on
 * loopback. Each request is SignedHttpClient's signed form: the stand-in checks the sign (the MD5
 * of the sorted "key=value" pairs, action included, joined by "&"), does the action's work and
 * answers {"code":0,"data":{...}} or {"code":n,"msg":...}. It keeps in memory the accounts and
 * their passwords and tokens, the roles and their keys, the SMS codes it issues (it prints each as
 * the SMS it sends: "gamecenter sms to <mobile>: <code>"), mobiles, nicknames, id cards and the
 * channel accounts bound to roles.
 *
 *   java -cp target/classes standin.gamecenter.GameCenterServer [port, default 18082]
 */
package standin.gamecenter;

import com.alibaba.fastjson.JSONObject;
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
import java.util.TreeMap;

public final class GameCenterServer {
    private static final class User {
        String userId, account, password, nickname, token, idCard = "", realName = "";
        long mobile;
    }

    private static final class Role {
        long roleId, mobile;
        String key, token, nickname, userId;
    }

    private static final class Sms {
        String code, codeType;
    }

    /** A refused request: the code and message it is answered with. */
    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<Long, Role> roles = new HashMap<>();
    private final Map<String, Role> rolesByUser = new HashMap<>();
    private final Map<Long, Sms> smsByMobile = new HashMap<>();
    private final Map<String, Long> channelBindings = new HashMap<>();
    private long nextUserId = 10001;
    private long nextRoleId = 100001;

    public GameCenterServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        GameCenterServer center = new GameCenterServer(args.length > 0 ? Integer.parseInt(args[0]) : 18082);
        System.out.println("gamecenter: center http://127.0.0.1:" + center.getPort() + "/center, game http://127.0.0.1:" + center.getPort() + "/game");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code of the last SMS sent to this mobile, as the phone receives it, or null. */
    public synchronized String smsCode(long mobile) {
        Sms sms = smsByMobile.get(mobile);
        return sms == null ? null : sms.code;
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            received.write(chunk, 0, n);
        }
        TreeMap<String, String> form = new TreeMap<>();
        for (String pair : received.toString("UTF-8").split("&")) {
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
        String path = exchange.getRequestURI().getPath();
        String action = form.getOrDefault("action", "");
        JSONObject answer = new JSONObject(true);
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || sign == null || !sign.equals(md5(signed.toString()))) {
                throw new Refusal(4001, "sign error");
            }
            JSONObject data;
            synchronized (this) {
                data = path.endsWith("/game") && action.equals("gameLogin") ? gameLogin(form)
                        : path.endsWith("/center") ? center(action, form) : null;
            }
            if (data == null) {
                throw new Refusal(4002, "unknown action " + action + " at " + path);
            }
            answer.put("code", 0);
            answer.put("data", data);
        } catch (Refusal refusal) {
            answer.put("code", refusal.code);
            answer.put("msg", refusal.getMessage());
        }
        System.out.println("gamecenter <- " + path + " " + action + " " + form + "\ngamecenter -> " + answer);
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject center(String action, Map<String, String> form) throws Refusal {
        JSONObject data = new JSONObject(true);
        switch (action) {
            case "register": {
                String account = form.getOrDefault("account", "");
                if (account.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
                    throw new Refusal(1012, "account and password needed");
                }
                if (usersByAccount.containsKey(account)) {
                    throw new Refusal(1002, "account exists");
                }
                User user = new User();
                user.userId = String.valueOf(nextUserId++);
                user.account = account;
                user.password = form.get("password");
                user.nickname = form.getOrDefault("nickname", "");
                user.token = newSecret();
                usersById.put(user.userId, user);
                usersByAccount.put(account, user);
                data.put("userId", user.userId);
                data.put("token", user.token);
                data.put("account", user.account);
                data.put("password", user.password);
                return data;
            }
            case "login": {
                User user = usersByAccount.get(form.getOrDefault("account", ""));
                if (user == null) {
                    throw new Refusal(1001, "account not found");
                }
                if (!user.password.equals(form.get("password"))) {
                    throw new Refusal(1003, "wrong password");
                }
                user.token = newSecret();
                data.put("userId", user.userId);
                data.put("token", user.token);
                data.put("account", user.account);
                data.put("password", user.password);
                data.put("idCard", user.idCard);
                data.put("mobile", user.mobile);
                data.put("realName", user.realName);
                data.put("email", "");
                data.put("gender", 0);
                data.put("sign", "");
                data.put("icon", "");
                data.put("iconStatus", 0);
                return data;
            }
            case "accountCheck": {
                User user = usersByAccount.get(form.getOrDefault("account", ""));
                if (user == null) {
                    throw new Refusal(1001, "account not found");
                }
                data.put("userId", user.userId);
                data.put("account", user.account);
                data.put("nickname", user.nickname);
                return data;
            }
            case "userIdCardCheck": {
                User user = user(form);
                String idCard = form.getOrDefault("idCard", "").toUpperCase();
                if (form.getOrDefault("realName", "").isEmpty() || !validIdCard(idCard)) {
                    throw new Refusal(1009, "real name or id card invalid");
                }
                user.realName = form.get("realName");
                user.idCard = idCard;
                data.put("userId", user.userId);
                data.put("realName", user.realName);
                data.put("idCard", user.idCard);
                return data;
            }
            case "smsSend": {
                long mobile = mobile(form);
                Sms sms = new Sms();
                sms.code = String.format("%06d", random.nextInt(1000000));
                sms.codeType = form.getOrDefault("codeType", "");
                smsByMobile.put(mobile, sms);
                System.out.println("gamecenter sms to " + mobile + ": " + sms.code);
                data.put("mobile", mobile);
                data.put("codeType", sms.codeType);
                return data;
            }
            case "userMobileSet": {
                User user = user(form);
                long mobile = mobile(form);
                useSms(mobile, form.get("msgCode"), form.get("codeType"));
                user.mobile = mobile;
                data.put("userId", user.userId);
                data.put("mobile", mobile);
                return data;
            }
            case "userNicknameSet": {
                User user = user(form);
                if (form.getOrDefault("nickname", "").isEmpty()) {
                    throw new Refusal(1012, "nickname needed");
                }
                user.nickname = form.get("nickname");
                data.put("userId", user.userId);
                data.put("nickname", user.nickname);
                return data;
            }
            case "userPasswordSet": {
                User user = user(form);
                if (!user.password.equals(form.get("oldPass"))) {
                    throw new Refusal(1003, "wrong password");
                }
                return newPassword(user, form.getOrDefault("newPass", ""));
            }
            case "userFindPassWord": {
                User user = user(form);
                long mobile = mobile(form);
                if (user.mobile != mobile) {
                    throw new Refusal(1011, "mobile is not the account's");
                }
                useSms(mobile, form.get("msgCode"), form.get("codeType"));
                return newPassword(user, form.getOrDefault("newPass", ""));
            }
            case "accountBindNew": {
                Role role = role(form);
                String channelAccount = form.getOrDefault("channelAccount", "");
                if (channelAccount.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
                    throw new Refusal(1012, "channel account and password needed");
                }
                String binding = form.get("channelId") + "/" + channelAccount;
                Long bound = channelBindings.get(binding);
                if (bound != null && bound != role.roleId) {
                    throw new Refusal(1010, "channel account bound to another role");
                }
                channelBindings.put(binding, role.roleId);
                data.put("roleId", role.roleId);
                data.put("channelId", form.get("channelId"));
                data.put("channelAccount", channelAccount);
                return data;
            }
            case "userMobileSetNew": {
                Role role = role(form);
                long mobile = mobile(form);
                useSms(mobile, form.get("msgCode"), null);
                role.mobile = mobile;
                data.put("roleId", role.roleId);
                data.put("mobile", mobile);
                return data;
            }
            default:
                return null;
        }
    }

    /**
     * A center user (userId and its current token) logs in to the role bound to it, made at its
     * first login; otherwise roleId 0 makes a new guest role and any other roleId logs in with the
     * role's key as the token. Each login gets a new role token.
     */
    private JSONObject gameLogin(Map<String, String> form) throws Refusal {
        String userId = form.getOrDefault("userId", "");
        Role role;
        if (!userId.isEmpty()) {
            User user = user(form);
            if (!user.token.equals(form.get("token"))) {
                throw new Refusal(1004, "token invalid");
            }
            role = rolesByUser.get(userId);
            if (role == null) {
                role = newRole(user.nickname);
                role.userId = userId;
                rolesByUser.put(userId, role);
            }
            if (!user.nickname.isEmpty()) {
                role.nickname = user.nickname;
            }
        } else if ("0".equals(form.get("roleId"))) {
            role = newRole(form.getOrDefault("nickname", ""));
        } else {
            role = role(form);
            if (!role.key.equals(form.get("token"))) {
                throw new Refusal(1006, "role key wrong");
            }
        }
        role.token = newSecret();
        JSONObject data = new JSONObject(true);
        data.put("roleId", role.roleId);
        data.put("token", role.token);
        data.put("password", role.key);
        data.put("nickname", role.nickname);
        return data;
    }

    private Role newRole(String nickname) {
        Role role = new Role();
        role.roleId = nextRoleId++;
        role.key = newSecret();
        role.nickname = nickname.isEmpty() ? "游客" + role.roleId : nickname;
        roles.put(role.roleId, role);
        return role;
    }

    private JSONObject newPassword(User user, String newPass) throws Refusal {
        if (newPass.isEmpty()) {
            throw new Refusal(1012, "new password needed");
        }
        user.password = newPass;
        JSONObject data = new JSONObject(true);
        data.put("userId", user.userId);
        data.put("newPassword", newPass);
        return data;
    }

    private User user(Map<String, String> form) throws Refusal {
        User user = usersById.get(form.getOrDefault("userId", ""));
        if (user == null) {
            throw new Refusal(1007, "unknown user");
        }
        return user;
    }

    private Role role(Map<String, String> form) throws Refusal {
        try {
            Role role = roles.get(Long.parseLong(form.getOrDefault("roleId", "")));
            if (role != null) {
                return role;
            }
        } catch (NumberFormatException e) {
            // an unreadable role id is an unknown role
        }
        throw new Refusal(1008, "unknown role");
    }

    private static long mobile(Map<String, String> form) throws Refusal {
        String mobile = form.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(1013, "invalid mobile");
        }
        return Long.parseLong(mobile);
    }

    /** Uses up the code last sent to the mobile; a codeType, when given, must be the one it was sent for. */
    private void useSms(long mobile, String code, String codeType) throws Refusal {
        Sms sms = smsByMobile.get(mobile);
        if (sms == null || !sms.code.equals(code) || (codeType != null && !codeType.equals(sms.codeType))) {
            throw new Refusal(1005, "wrong sms code");
        }
        smsByMobile.remove(mobile);
    }

    /** 18 characters, 17 digits and the ISO 7064 MOD 11-2 check character of GB 11643. */
    private static boolean validIdCard(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idCard.charAt(17);
    }

    private String newSecret() {
        return String.format("%032x", new BigInteger(128, random));
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
