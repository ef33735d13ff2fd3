/*
 * Turns a string into the lowercase hex MD5 digest of its UTF-8 bytes, which is always 32
 * characters long.
 */
package com.fentenix.imagecache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @ClassName Md5Util
 * @Description MD5摘要工具
 *
 */
public class Md5Util {
    public static String md5(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] result = digest.digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(result.length * 2);
        for (byte b : result) {
            // b & 0xFF 将有符号字节转为无符号值
            if ((b & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 0xFF));
        }

        return sb.toString();
    }

}
