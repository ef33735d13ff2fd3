package com.fentenix.utils;

import java.security.SecureRandom;

/**
 * The AES key text of this process: made once from random bytes; SecurityCodeBody encrypts each
 * request and answer with it and sends it to the server under the server's RSA key.
 */
public class AppSecret {
    private static String secret;

    public static synchronized String get() {
        if (secret == null) {
            // 64 random bits as 16 hex digits, zero-padded, so the text is always 16 characters.
            // For example, 0x1f gives "000000000000001f".
            secret = String.format("%016x", new SecureRandom().nextLong());
        }
        return secret;
    }
}
