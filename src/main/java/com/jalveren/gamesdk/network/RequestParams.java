package com.jalveren.gamesdk.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed parameters for a channel's user check.
 */
public final class RequestParams {
    /** The channel session keys that the sign covers: the channel user name and session id. */
    public static final String[] KEYS_UC_SESSION = {"ucusername", "sessionId"};

    /**
     * The params as text plus "sign", the MD5 of the request URL, then "key=value&" for each signed
     * key in order, then the private key.
     */
    public static Map<String, String> signParams(String requestUrl, String[] keys, Map params, String privateKey) {
        Map<String, String> signed = new HashMap<>();
        for (Object key : params.keySet()) {
            // Every key and value becomes text. A null value becomes "null" and is signed as that
            // text.
            signed.put(String.valueOf(key), String.valueOf(params.get(key)));
        }
        StringBuilder text = new StringBuilder(String.valueOf(requestUrl));
        for (String key : keys) {
            // A key missing from params signs as "null". Each pair keeps its trailing '&', e.g.
            // url + "ucusername=a&sessionId=b&" + privateKey.
            text.append(key).append('=').append(signed.get(key)).append('&');
        }
        signed.put("sign", Md5Util.md5Hex(text.append(privateKey).toString()));
        return signed;
    }
}
