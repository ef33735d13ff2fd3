package com.fentenix.interfaces.Cryptor;

import android.util.Base64;

import com.fentenix.log.Logger;
import com.fentenix.utils.AppSecret;
import com.fentenix.utils.ByteUtils;
import com.fentenix.utils.secure.CryptoUtils;

/**
 * Encrypts a password with the AES key of AppSecret, which the server learns from each request's
 * SecurityCodeBody.
 */
public class AesKeyCryptor {

    /**
     * The Base64 text of the encrypted password, or "" when encryption fails.
     */
    public static String encodePwd(String pwd) {
        try {
            // Any exception here ends in "" rather than reaching the caller, so callers must treat
            // "" as a failed encryption.
            byte[] encrypted = CryptoUtils.aesEncrypt(ByteUtils.toBytes(AppSecret.get()), ByteUtils.toBytes(pwd));
            // NO_WRAP keeps the text on one line, with no line breaks inside it.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("AesKeyCryptor", "encodePwd fail " + e);
            return "";
        }
    }
}
