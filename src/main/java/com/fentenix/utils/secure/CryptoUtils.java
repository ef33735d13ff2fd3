/*
 * Wraps JCA primitives used by the request protocol: MD5 digests, RSA public-key encryption with
 * PKCS#1 padding, and AES in ECB mode with PKCS#5 padding. Both AES methods derive their key
 * through toAesKey, so data encrypted with a key decrypts with that same key.
 */
package com.fentenix.utils.secure;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static byte[] md5(byte[] input) throws NoSuchAlgorithmException {
        // Obtain a message digest object.
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Calculate the digest.
        return md.digest(input);
    }

    /**
     * publicKey must be an X.509 SubjectPublicKeyInfo encoding; with PKCS#1 padding the payload
     * can be at most the modulus length minus 11 bytes, e.g. 245 bytes for a 2048-bit key.
     */
    public static byte[] rsaEncrypt(byte[] publicKey, byte[] payload) throws InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // 由 X.509 编码的公钥字节生成远程公钥
        X509EncodedKeySpec remotePublicKeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory remoteFactory = KeyFactory.getInstance("RSA");
        // 实例化Cipher对象
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // 使用RSA Public Key 加密
        cipher.init(Cipher.ENCRYPT_MODE,
                remoteFactory.generatePublic(remotePublicKeySpec));
        // 返回加密后的byte数组
        return cipher.doFinal(payload);
    }

    /**
     * Fixes the key at 16 bytes (AES-128): a 5-byte key gets 11 zero bytes appended, and a 32-byte
     * key has bytes 16 to 31 ignored.
     */
    private static SecretKeySpec toAesKey(byte[] key) {
        // keyLength can be any one of the following: 16, 24 or 32
        int keyLength = 16;
        if (key.length < keyLength){
            byte[] paddedKey = new byte[keyLength];
            for (int i = 0; i < key.length; i++)
                paddedKey[i] = key[i];
            for (int i = key.length; i < keyLength; i++)
                paddedKey[i] = (byte) 0;
            key = paddedKey;
        }
        return new SecretKeySpec(key, 0, keyLength, "AES");
    }

    /**
     * Ciphertext length is the input rounded up to the next multiple of 16, adding a full block
     * when already aligned: 20 bytes give 32, 16 give 32.
     */
    public static byte[] aesEncrypt(byte[] key, byte[] input) throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        SecretKeySpec sks = toAesKey(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        return cipher.doFinal(input);
    }

    /**
     * Input length must be a multiple of 16; a wrong key or damaged data usually fails with
     * BadPaddingException.
     */
    public static byte[] aesDecrypt(byte[] key, byte[] input) throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        SecretKeySpec sks = toAesKey(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, sks);
        return cipher.doFinal(input);
    }
}
