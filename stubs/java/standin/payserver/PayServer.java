/*
 * Stand-in for the pay server, the billing service that the pay plugin (com.fentenix) talks to:
 * a small HTTP server on loopback that reads the plugin's wire format (SecurityCodeBody, marked
 * by the header X-FENTENIX-Shttp: Y; the request's AES key comes RSA-encrypted under this
 * server's key), keeps accounts, passwords, the SMS codes it issues and sessions in memory, and
 * answers from what it is sent, sealed the same way. An SMS is printed as "sms -> phone: code".
 * PayServer.start() listens on a free port of 127.0.0.1 and sets the system property
 * fentenix.pay.server to its URL, which is where the plugin's HttpReqTask sends.
 */
package standin.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
    private volatile JSONObject lastRequest;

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
            default:
                return reply(1, "未知业务类型 " + bodyType);
        }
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
