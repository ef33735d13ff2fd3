package com.fentenix.utils.secure;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The fields of a SecurityCodeBody: a big-endian 4-byte int, and a byte array written as its
 * length (an int) followed by its bytes.
 */
public class StreamIo {

    public static void writeInt(int value, OutputStream out) throws IOException {
        // OutputStream.write keeps only the low 8 bits, so each call writes one byte, high byte
        // first. For example, 258 writes 00 00 01 02.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static void writeBytes(byte[] data, OutputStream out) throws IOException {
        writeInt(data.length, out);
        out.write(data);
    }

    /**
     * The in-memory stream of a body tells how many bytes are left, so a length beyond that fails.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        int length = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            // Rebuilds the big-endian int. A length with the top bit set comes out negative and is
            // rejected below.
            length = (length << 8) | b;
        }
        // The length is checked against what is left before allocating, so a bad length cannot
        // make a huge array.
        if (length < 0 || length > in.available()) {
            throw new EOFException("length " + length);
        }
        byte[] data = new byte[length];
        for (int read = 0, n; read < length; read += n) {
            // read may return fewer bytes than asked, so the loop runs until the array is full.
            n = in.read(data, read, length - read);
            if (n < 0) {
                throw new EOFException();
            }
        }
        return data;
    }
}
