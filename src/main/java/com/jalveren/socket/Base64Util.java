/*
 * Converts between bytes and standard Base64 text with '=' padding, using the A–Z, a–z, 0–9, '+',
 * '/' alphabet built once in the static block. encode packs each 3 input bytes into 4 characters
 * and pads a final 1 or 2 bytes. decode strips whitespace, requires a length that is a multiple of
 * 4 and returns null for any malformed input. SocketClient encodes received chunks and
 * SocketConnection decodes outgoing messages.
 */
package com.jalveren.socket;

/**
 * base64编码解码
 */
public final class Base64Util {
    /**
     * Maps a char code below 128 to its 6-bit value, or to -1 for a character outside the
     * alphabet, including '='.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    /**
     * Maps a 6-bit value 0..63 to its alphabet character.
     */
    private static final char[] ENCODE_TABLE = new char[64];

    private static boolean isPadding(char octect) {
        return octect == 61;
    }

    /**
     * Checks the range first, so a char of 128 or above is rejected without indexing the table.
     */
    private static boolean isValidBase64Char(char octect) {
        return octect < 128 && DECODE_TABLE[octect] != -1;
    }

    /**
     * null gives null and an empty array gives an empty string; the output has no line breaks.
     */
    public static String encode(byte[] raw) {
        if (raw == null) {
            return null;
        } else {
            int bits = raw.length * 8;
            if (bits == 0) {
                return "";
            } else {
                int numberTriplets = bits / 24;
                // Output is 4 chars per started group of 3 bytes: 4 bytes give 1 full triplet plus
                // a partial one, so 8 chars.
                int numberQuartet = bits % 24 != 0 ? numberTriplets + 1 : numberTriplets;
                char[] encodedData = new char[numberQuartet * 4];
                byte k = 0;
                int l = 0;
                byte b1 = 0;

                int encodedIndex;
                int dataIndex;
                // Example: "Man" (77, 97, 110) gives 19, 1<<4|6=22, 1<<2|1=5 and 110&63=46, that
                // is "TWFu".
                for (encodedIndex = 0; encodedIndex < numberTriplets; ++encodedIndex) {
                    k = raw[l++];
                    b1 = raw[l++];
                    byte b2 = raw[l++];
                    byte l1 = (byte) (b1 & 15);
                    byte k1 = (byte) (k & 3);
                    // Java's >> copies the sign bit, so a negative byte gets ones in its high bits
                    // and the XOR clears them: for 0xF0 (-16), -16>>2 is -4, and -4^192 cast to
                    // byte is 60, the unsigned value of 0xF0>>2.
                    byte val1 = (k & -128) == 0 ? (byte) (k >> 2) : (byte) (k >> 2 ^ 192);
                    byte val2 = (b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 240);
                    byte b3 = (b2 & -128) == 0 ? (byte) (b2 >> 6) : (byte) (b2 >> 6 ^ 252);
                    dataIndex = encodedIndex * 4;
                    encodedData[dataIndex] = ENCODE_TABLE[val1];
                    encodedData[dataIndex + 1] = ENCODE_TABLE[val2 | k1 << 4];
                    encodedData[dataIndex + 2] = ENCODE_TABLE[b3 | l1 << 2];
                    encodedData[dataIndex + 3] = ENCODE_TABLE[b2 & 63];
                }

                // the remaining one or two bytes go into the quartet after the full ones
                dataIndex = encodedIndex * 4;
                byte k1 = 0;
                byte l1 = 0;
                // One leftover byte yields two characters and two '=': its top 6 bits, then its
                // low 2 bits shifted up with zero fill.
                if (bits % 24 == 8) {
                    k = raw[l];
                    k1 = (byte) (k & 3);
                    l1 = (k & -128) == 0 ? (byte) (k >> 2) : (byte) (k >> 2 ^ 192);
                    encodedData[dataIndex] = ENCODE_TABLE[l1];
                    encodedData[dataIndex + 1] = ENCODE_TABLE[k1 << 4];
                    encodedData[dataIndex + 2] = 61;
                    encodedData[dataIndex + 3] = 61;
                } else if (bits % 24 == 16) {
                    k = raw[l];
                    b1 = raw[l + 1];
                    byte j1 = (byte) (b1 & 15);
                    k1 = (byte) (k & 3);
                    l1 = (k & -128) == 0 ? (byte) (k >> 2) : (byte) (k >> 2 ^ 192);
                    byte l2 = (b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 240);
                    byte i2 = (byte) (j1 << 2);
                    encodedData[dataIndex] = ENCODE_TABLE[l1];
                    encodedData[dataIndex + 1] = ENCODE_TABLE[l2 | k1 << 4];
                    encodedData[dataIndex + 2] = ENCODE_TABLE[i2];
                    encodedData[dataIndex + 3] = 61;
                }

                return new String(encodedData);
            }
        }
    }

    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        } else {
            int tempLen = 0;
            char[] chars = data.toCharArray();
            char[] temp;
            if (chars == null) {
                temp = null;
            } else {
                temp = new char[chars.length];
                char[] source = chars;
                int l = chars.length;


                for (int m = 0; m < l; ++m) {
                    char ch = source[m];
                    // Space, carriage return, line feed and tab are skipped anywhere in the input,
                    // so wrapped Base64 still decodes.
                    boolean isWhiteSpace = ch == 32 || ch == 13 || ch == 10 || ch == 9;
                    if (!isWhiteSpace) {
                        temp[tempLen++] = chars[m];
                    }
                }
            }

            // Counted after whitespace removal; "TWF" has 3 chars and gives null.
            if (tempLen % 4 != 0) {
                return null;
            } else {
                int k = tempLen / 4;
                if (k == 0) {
                    return new byte[0];
                } else {
                    // Sized for full groups; a padded last group makes the result shorter, so it
                    // is then copied into a new array.
                    byte[] decodedData = new byte[k * 3];
                    byte al = 0;
                    char character0 = 0;
                    char character1 = 0;
                    char character2 = 0;
                    int dataIndex = 0;
                    tempLen = 0;

                    int i;
                    int encodedIndex;
                    // All groups but the last must be four alphabet characters; '=' is not in the
                    // table, so padding before the last group gives null.
                    for (i = 0; i < k - 1; ++i) {
                        character0 = temp[tempLen++];
                        if (!isValidBase64Char(character0)) {
                            return null;
                        }

                        character1 = temp[tempLen++];
                        if (!isValidBase64Char(character1)) {
                            return null;
                        }

                        character2 = temp[tempLen++];
                        if (!isValidBase64Char(character2)) {
                            return null;
                        }

                        char character3 = temp[tempLen++];
                        if (!isValidBase64Char(character3)) {
                            return null;
                        }

                        byte b0 = DECODE_TABLE[character0];
                        byte b1 = DECODE_TABLE[character1];
                        byte b2 = DECODE_TABLE[character2];
                        byte b3 = DECODE_TABLE[character3];
                        decodedData[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
                        decodedData[dataIndex++] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
                        decodedData[dataIndex++] = (byte) (b2 << 6 | b3);
                    }

                    character0 = temp[tempLen++];
                    if (!isValidBase64Char(character0)) {
                        return null;
                    } else {
                        character1 = temp[tempLen++];
                        if (!isValidBase64Char(character1)) {
                            return null;
                        } else {
                            al = DECODE_TABLE[character0];
                            byte i2 = DECODE_TABLE[character1];
                            character2 = temp[tempLen++];
                            encodedIndex = temp[tempLen++];
                            // The last group may be four alphabet characters or end in "==" or
                            // "="; anything else, such as '=' followed by a letter, gives null.
                            if (isValidBase64Char(character2) && isValidBase64Char((char) encodedIndex)) {
                                byte b0 = DECODE_TABLE[character2];
                                byte b1 = DECODE_TABLE[encodedIndex];
                                decodedData[dataIndex++] = (byte) (al << 2 | i2 >> 4);
                                decodedData[dataIndex++] = (byte) ((i2 & 15) << 4 | b0 >> 2 & 15);
                                decodedData[dataIndex++] = (byte) (b1 | b0 << 6);
                                return decodedData;
                            } else if (isPadding((char) character2) && isPadding((char) encodedIndex)) {
                                // Two pads give one byte, and the second char's low 4 bits must be
                                // 0: "TQ==" gives 19<<2|16>>4 = 77.
                                if ((i2 & 15) != 0) {
                                    return null;
                                } else {
                                    byte[] result = new byte[i * 3 + 1];
                                    System.arraycopy(decodedData, 0, result, 0, i * 3);
                                    result[dataIndex] = (byte) (al << 2 | i2 >> 4);
                                    return result;
                                }
                            } else if (!isPadding((char) character2) && isPadding((char) encodedIndex)) {
                                byte b0 = DECODE_TABLE[character2];
                                // One pad gives two bytes, and the third char's low 2 bits must be
                                // 0: "TWE=" (19, 22, 4) gives 77 and (22&15)<<4|4>>2 = 97.
                                if ((b0 & 3) != 0) {
                                    return null;
                                } else {
                                    byte[] result = new byte[i * 3 + 2];
                                    System.arraycopy(decodedData, 0, result, 0, i * 3);
                                    result[dataIndex++] = (byte) (al << 2 | i2 >> 4);
                                    result[dataIndex] = (byte) ((i2 & 15) << 4 | b0 >> 2 & 15);
                                    return result;
                                }
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        }
    }

    static {
        int i;
        // Every entry starts at -1 so any character not filled in below is rejected by
        // isValidBase64Char.
        for (i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51, '0'..'9' to 52..61, then '+' to 62 and '/' to
        // 63.
        for (i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        // ENCODE_TABLE is built as the exact inverse of DECODE_TABLE, which encode and decode rely
        // on to round-trip.
        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) (65 + i);
        }

        i = 26;
        int offset = 0;

        while (i <= 51) {
            ENCODE_TABLE[i] = (char) (97 + offset);
            ++i;
            ++offset;
        }

        offset = 0;

        int index;
        for (index = 52; offset <= 9; ++index) {
            ENCODE_TABLE[index] = (char) (48 + offset);
            ++offset;
        }

        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }
}
