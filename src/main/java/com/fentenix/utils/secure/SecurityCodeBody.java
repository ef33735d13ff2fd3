/*
 * Builds request envelopes and checks response envelopes for a hybrid-encrypted exchange. encrypt
 * writes a zero return code, the business type, the AES ciphertext of the plaintext, the AES key
 * encrypted under the server's RSA public key and an MD5 of plaintext plus key. decrypt expects a
 * shorter layout, only a return code, a ciphertext and a digest, and uses the same key, taken from
 * AppSecret when the object is built, to decrypt and verify.
 */
package com.fentenix.utils.secure;

import com.fentenix.log.Logger;
import com.fentenix.utils.AppSecret;
import com.fentenix.utils.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 加密或解密数据协议。结构如下：

 <pre>
 +---------+----------+-----------------+--------------------------+---------+
 | 返回码   | 业务类型  |  请求数据密文    | 密文加密后使用的密钥密文   | MD5签名 |
 +---------+----------+-----------------+--------------------------+---------+
 </pre>

 <ul>
 <li><code>byte[] encrypt(byte[] plainText)</code> 将数据加密</li>
 <li><code>byte[] decrypt(byte[] data)</code> 解密数据。注意如果返回码非 0 则抛出 <code>SecurityCodeException</code></li>
 </ul>
 */
public class SecurityCodeBody {
    private SecurityHeader header = new SecurityHeader("X-FENTENIX-Shttp", "Y");
    int bodyType; // 业务类型
    byte[] serverPublicKey; // RSA 公钥
    /**
     * Set once in the constructor and shared by encrypt and decrypt, so decrypt expects responses
     * encrypted with the key the requests carried.
     */
    byte[] key; // 密钥原文

    public SecurityCodeBody(int bodyType, byte[] serverPublicKey) {
        this.bodyType = bodyType;
        this.serverPublicKey = serverPublicKey;

        key = ByteUtils.toBytes(AppSecret.get());
    }

    public SecurityHeader getHeader() {
        return header;
    }


    /**
     * Concatenates header then body, e.g. 3 and 2 bytes give 5; with a null header it returns body
     * itself, not a copy.
     */
    static byte[] append(byte[] header, byte[] body) {
        byte[] result = body;
        if (header != null) {
            int headerLength = header.length;

            result = Arrays.copyOf(header, body.length + headerLength);
            System.arraycopy(body, 0, result, headerLength, body.length);
        }
        return result;
    }

    /**
     * @param plainText 请求数据原文
     */
    public byte[] encrypt(byte[] plainText) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
        try {
            // 返回码 0
            out.write(0);
            StreamIo.writeInt(bodyType, out);
            final byte[] key = this.key;
            // The digest is taken over plaintext followed by the key; decrypt recomputes it the
            // same way.
            byte[] md5 = CryptoUtils.md5(append(plainText, key));
            StreamIo.writeBytes(CryptoUtils.aesEncrypt(key, plainText), out);
            StreamIo.writeBytes(CryptoUtils.rsaEncrypt(serverPublicKey, key), out);
            StreamIo.writeBytes(md5, out);
        } catch (Exception e) {
            // Every failure while building the envelope is reported as code 100.
            throw new SecurityCodeException(100, "加密请求数据时出错", e);
        }
        return out.toByteArray();
    }

    /**
     * 返回码非 0 或签名校验失败时抛出 <code>SecurityCodeException</code>
     */
    public byte[] decrypt(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        // An empty array makes read return -1, which is non-zero and so is thrown as return code
        // -1.
        int returnCode = in.read();
        if (returnCode != 0) {
            Logger.d("Exception @ SecurityCodeBody code: " + returnCode);
            throw new SecurityCodeException(returnCode);
        }

        byte[] encryptedData = null;
        byte[] md5 = null;
        try {
            // Read order must match the response layout: ciphertext first, then the digest.
            encryptedData = StreamIo.readBytes(in);
            md5 = StreamIo.readBytes(in);
        } catch (IOException e) {
            throw new SecurityCodeException(101, "解析响应数据时出错(1)", e);
        }

        // decrypt data
        byte[] plainData = null;
        try {
            plainData = CryptoUtils.aesDecrypt(key, encryptedData);
        } catch (Exception e) {
            throw new SecurityCodeException(101, "解析响应数据时出错(2)", e);
        }
        byte[] digest = null;
        try {
            digest = CryptoUtils.md5(append(plainData, key));
        } catch (Exception e) {
            throw new SecurityCodeException(101, "解析响应数据时出错(3)," +
                    "做MD5签名失败", e);
        }
        if (Arrays.equals(md5, digest)) { // valid digest
            return plainData;
        } else {
            throw new SecurityCodeException(101, "解析响应数据时出错(4)," +
                    "签名不一致");
        }
    }
}
