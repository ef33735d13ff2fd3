/*
 * Stand-in for the pay server, the billing service that the pay plugin (com.fentenix) talks to:
 * a small HTTP server on loopback that reads the plugin's wire format (SecurityCodeBody, marked
 * by the header X-FENTENIX-Shttp: Y; the request's AES key comes RSA-encrypted under this
 * server's key), keeps accounts, passwords, the SMS codes it issues and sessions in memory, and
 * answers from what it is sent, sealed the same way. An SMS is printed as "sms -> phone: code".
 * It also keeps the merchant's pay types, trades and their orders: an order stays unpaid unless
 * the caller marks its trade paid (markPaid), as the channel's notice to a real server would.
 * PayServer.start() listens on a free port of 127.0.0.1 and sets the system property
 * fentenix.pay.server to its URL, which is where the plugin's HttpReqTask sends.
 */
package standin.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PayServer {
    /** The public half of this server's RSA key, which the plugin ships. */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCubql99dwDyBubvuc2cE7NhnEWDErg9MNuh80+go+aHM/imIkJUntV9vim40AJj4D3Gu0CbR1/ZbowO8gBaBQ5F9B7EYBcy5rQPu2z4ehLBeRFWBE3vweEsyck+jFYKnaZXOmSvpj4APYNd21ac7/EFI0YNBJMFur7xUpjNsGKDQIDAQAB";
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAK5uqX313APIG5u+5zZwTs2GcRYMSuD0w26HzT6Cj5ocz+KYiQlSe1X2+KbjQAmPgPca7QJtHX9lujA7yAFoFDkX0HsRgFzLmtA+7bPh6EsF5EVYETe/B4SzJyT6MVgqdplc6ZK+mPgA9g13bVpzv8QUjRg0EkwW6vvFSmM2wYoNAgMBAAECgYAIlkGJRiJt3DrBtMjolOhINVtZUMMZ5mq9hPltX5uGpG72cnhiiVkxfu44Nv02y0X3xC9RPIJkfGNJTxQWP6OpJAWdXHOzPob4hFcwuh+ic4Zy26/97+0CG4jnEkXM0u97xdH5IE47Vmp1d/Gz/m3pnrKcuHJr7gUabcwDN217+QJBAN66LdW8Lpud53otHT8mbzvcwSvmjMgl1Lz7Soyk6yHBYASSzwJRXelK8Em3B++05SFiPBfG1t7G7VVwmxlTV9UCQQDIfYY4fQIwr1yiGZfIALeIp1WpxLHBWFnsh5KGE939FCYPGZxL89Zs/B5ldg3yml6sXp8qbW3YL3JxzKX60X1ZAkEAqyiR7o1Fl+r5pqcisZPcqTkU7aKnj2ubF3tZJ8nYs8ECA6G6GULkE1K2Yz+XhrsR1dzC51azatGeMyls10J33QJAdIiplHns5Pl5AWuY0pLAGzkQTK5cl8JP+nDO1QoFNQ4aFRrQw0EG+LAOxvC4qLPbpZsWLuYOO+NQRR8rtr8/eQJBAM8z0cSkK1g24z4RqUuVFBd4g96gW2SeGdTR2ahRQsrD6aueQRZXj81SpuCCVjHSXzbdxmEJlCFKCd+ljtxLCaw=";

    private final HttpServer http;
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, PayType> payTypes = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new ConcurrentHashMap<>();
    private final Map<String, Long> balances = new ConcurrentHashMap<>();
    private static final AtomicInteger serial = new AtomicInteger();
    private volatile JSONObject lastRequest;

    /** A pay type of the merchant: how it is paid, what the channel is given, its limit in cents. */
    private static final class PayType {
        final JSONObject schema;
        final String invoke;
        final String payParam;
        final long limit;

        PayType(JSONObject schema, String invoke, String payParam, long limit) {
            this.schema = schema;
            this.invoke = invoke;
            this.payParam = payParam;
            this.limit = limit;
        }
    }

    /** A trade to pay: its price, its last order, whether that was warned of (5512) or paid. */
    private static final class Trade {
        final long price;
        String lastOrder;
        String paidOrder;
        boolean warned;
        String user;
        boolean charge;

        Trade(long price) {
            this.price = price;
        }
    }

    /** A request as the server reads it. */
    public static final class Request {
        public final int bodyType;
        public final byte[] key;
        public final byte[] plainText;

        Request(int bodyType, byte[] key, byte[] plainText) {
            this.bodyType = bodyType;
            this.key = key;
            this.plainText = plainText;
        }
    }

    private PayServer() throws Exception {
        privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        String channel = "standin.paychannel.PayChannelSdk";
        payType(1, "渠道支付", "sdk", channel, "SDK", "channel-order:%s");
        payType(2, "微信支付", "wx", channel, "SDK", "weixin://pay?order=%s");
        payType(3, "网页支付", "web", "", "WEB", url() + "/web?order=%s");
        payType(4, "余额支付", "balance", "", "NO", "");
        payType(5, "QQ钱包", "qq", channel, "SDK", ""); // under maintenance: no PayParam
    }

    private void payType(int id, String name, String key, String entry, String invoke, String payParam) throws Exception {
        JSONObject schema = new JSONObject().put("ID", id).put("Name", name).put("Key", key).put("Entry", entry);
        payTypes.put(id, new PayType(schema, invoke, payParam, 100000));
    }

    /** The pay type with this id, as the cashier gets it (ID, Name, Key, Entry), or null. */
    public JSONObject payTypeSchema(int id) {
        PayType type = payTypes.get(id);
        return type != null ? type.schema : null;
    }

    /** Marks the trade's last order paid, and a charge's price added to its user's balance. */
    public void markPaid(String tradeId) {
        Trade trade = trades.get(tradeId);
        trade.paidOrder = trade.lastOrder;
        if (trade.charge && trade.user != null) {
            balances.merge(trade.user, trade.price, Long::sum);
        }
    }

    public static PayServer start() throws Exception {
        PayServer server = new PayServer();
        System.setProperty("fentenix.pay.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/pay";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to a phone: what its owner reads on the phone. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The last request's JSON, as the plugin sent it. */
    public JSONObject lastRequest() {
        return lastRequest;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        if (!"Y".equals(exchange.getRequestHeaders().getFirst("X-FENTENIX-Shttp"))) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        try {
            Request request = open(readAll(exchange.getRequestBody()));
            JSONObject json = new JSONObject(new String(request.plainText, StandardCharsets.UTF_8));
            lastRequest = json;
            answer = seal(answer(request.bodyType, json, request.key).toString().getBytes(StandardCharsets.UTF_8), request.key);
        } catch (SecurityException e) {
            answer = new byte[] {101};
        } catch (Exception e) {
            answer = new byte[] {100};
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * Reads a request body: return code 0, business type, AES data, RSA-encrypted key, MD5 of the
     * plain text and key. A wrong signature throws SecurityException.
     */
    public Request open(byte[] body) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        if (in.read() != 0) {
            throw new SecurityException("return code");
        }
        int bodyType = in.readInt();
        byte[] data = readBytes(in);
        byte[] encryptedKey = readBytes(in);
        byte[] md5 = readBytes(in);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] key = rsa.doFinal(encryptedKey);
        byte[] plainText = aes(Cipher.DECRYPT_MODE, key, data);
        if (!Arrays.equals(md5, md5(plainText, key))) {
            throw new SecurityException("signature");
        }
        return new Request(bodyType, key, plainText);
    }

    /** An answer body: return code 0, AES data, MD5 of the plain text and key. */
    public static byte[] seal(byte[] plainText, byte[] key) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(0);
        byte[] data = aes(Cipher.ENCRYPT_MODE, key, plainText);
        out.writeInt(data.length);
        out.write(data);
        byte[] md5 = md5(plainText, key);
        out.writeInt(md5.length);
        out.write(md5);
        return bytes.toByteArray();
    }

    private JSONObject answer(int bodyType, JSONObject request, byte[] key) throws Exception {
        String name = request.optString("LoginName");
        String code = request.optString("SmsCode");
        String user = sessions.get(request.optString("SessionId"));
        switch (bodyType) {
            case 1: // login, the password AES-encrypted under the request's key
                String pwd = new String(aes(Cipher.DECRYPT_MODE, key,
                        Base64.getDecoder().decode(request.optString("Pwd"))), StandardCharsets.UTF_8);
                if (!passwords.containsKey(name)) {
                    return reply(1001, "账号不存在");
                }
                if (!passwords.get(name).equals(pwd)) {
                    return reply(1002, "密码错误");
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, name);
                return reply(0, "").put("SessionId", session).put("LoginName", name);
            case 2: // register
                if (passwords.containsKey(name)) {
                    return reply(1003, "账号已存在");
                }
                if (!code.equals(smsCodes.get(name))) {
                    return reply(1004, "验证码错误");
                }
                passwords.put(name, request.optString("Pwd"));
                return reply(0, "");
            case 5: // SMS code for retrieving the password
                if (!passwords.containsKey(name)) {
                    return reply(1001, "账号不存在");
                }
                // falls through
            case 3: // SMS code
                String issued = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(name, issued);
                System.out.println("sms -> " + name + ": " + issued);
                return reply(0, "");
            case 6: // SMS code check before retrieving the password
            case 7: // retrieve (reset) the password
                if (!passwords.containsKey(name)) {
                    return reply(1001, "账号不存在");
                }
                // falls through
            case 4: // SMS code check
                if (!code.equals(smsCodes.get(name))) {
                    return reply(1004, "验证码错误");
                }
                if (bodyType == 7) {
                    passwords.put(name, request.optString("Pwd"));
                }
                return reply(0, "");
            case 8: // set the logged-in user's password
            case 9: // check the logged-in user's password
                if (user == null) {
                    return reply(1005, "请先登录");
                }
                String given = request.optString(bodyType == 8 ? "OldPwd" : "Pwd");
                if (!passwords.get(user).equals(given)) {
                    return reply(1002, "密码错误");
                }
                if (bodyType == 8) {
                    passwords.put(user, request.optString("NewPwd"));
                }
                return reply(0, "");
            case 10: // an order for a trade
                return order(request, user);
            case 11: // the charge amounts, for a new charge trade
                JSONArray rechrs = new JSONArray();
                for (long amount : new long[] {600, 3000, 9800}) {
                    rechrs.put(new JSONObject().put("Rechr", amount).put("Selected", amount == 600));
                }
                return reply(0, "").put("TT", "CT" + serial.incrementAndGet()).put("Rechrs", rechrs);
            case 12: // is the pay order paid
            case 13: // is the charge order paid
                Trade trade = trades.get(request.optString("TT"));
                String orderId = request.optString("OT");
                boolean paid = trade != null && trade.paidOrder != null
                        && (orderId.isEmpty() || orderId.equals(trade.paidOrder));
                JSONArray types = new JSONArray();
                for (PayType type : payTypes.values()) {
                    types.put(type.schema);
                }
                JSONObject answer = reply(0, paid ? "" : "订单未支付").put("PayTypes", types)
                        .put("PayResult", paid ? "PAY_SUCCESS" : "UNPAID");
                if (paid) {
                    answer.put("AppRespSign", sign("TT=" + request.optString("TT") + "&OT=" + trade.paidOrder + "&PayResult=PAY_SUCCESS"));
                }
                if (user != null) {
                    answer.put("AccountInfo", new JSONObject().put("Balance", balances.getOrDefault(user, 0L)));
                }
                return answer;
            default:
                return reply(1, "未知业务类型 " + bodyType);
        }
    }

    /**
     * Checks in this order: the price, the pay type, its limit (5515), the trade's price (6201),
     * a paid trade (5513), an unpaid earlier order, which is warned of once (5512); then a new
     * order (OT) is answered with the pay type's Invoke and PayParam.
     */
    private JSONObject order(JSONObject request, String user) throws Exception {
        long price = request.optLong("Price");
        PayType type = payTypes.get(request.optInt("PayTypeID"));
        String tradeId = request.optString("TT");
        if (price <= 0) {
            return reply(1, "金额错误");
        }
        if (type == null) {
            return reply(5521, "该支付方式暂不可用");
        }
        if (price > type.limit) {
            return reply(5515, "超出" + type.schema.getString("Name") + "单笔限额" + type.limit / 100 + "元");
        }
        Trade trade = trades.computeIfAbsent(tradeId, id -> new Trade(price));
        if (trade.price != price) {
            return reply(6201, "订单金额与交易不符");
        }
        if (trade.paidOrder != null) {
            return reply(5513, "该订单已支付");
        }
        if (trade.lastOrder != null && !trade.warned) {
            trade.warned = true;
            return reply(5512, "该订单有一笔支付尚未完成");
        }
        trade.warned = false;
        trade.lastOrder = "OT" + serial.incrementAndGet();
        trade.user = user;
        trade.charge = request.optBoolean("Charge");
        return reply(0, "").put("TT", tradeId).put("OT", trade.lastOrder).put("Invoke", type.invoke)
                .put("PayParam", String.format(type.payParam, trade.lastOrder)).put("IsHidden", false);
    }

    /** The server's RSA signature (SHA256withRSA, Base64) that the app checks with PUBLIC_KEY. */
    private String sign(String text) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static JSONObject reply(int retCode, String errMsg) throws Exception {
        return new JSONObject().put("RetCode", retCode).put("ErrMsg", errMsg);
    }

    private static byte[] aes(int mode, byte[] key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return cipher.doFinal(input);
    }

    private static byte[] md5(byte[] plainText, byte[] key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(plainText);
        return digest.digest(key);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > in.available()) {
            throw new IOException("length " + length);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            data.write(buffer, 0, n);
        }
        return data.toByteArray();
    }
}
