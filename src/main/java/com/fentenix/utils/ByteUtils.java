/*
 * Encodes text as UTF-8 bytes, independent of the device's default charset.
 */
package com.fentenix.utils;

import java.nio.charset.StandardCharsets;

public class ByteUtils {

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
