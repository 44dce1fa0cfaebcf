/*
 * Converts bytes to and from standard Base64 text using the "+" and "/" alphabet with "=" padding.
 * A static initializer fills a 128-entry table from characters to 6-bit values and the 64-entry
 * reverse table, and both encode and decode rely only on these tables. Encoding packs each 3 input
 * bytes into 4 characters and pads the last group. Decoding first squeezes whitespace out of the
 * input in place, then requires a multiple of 4 characters, decodes every group but the last
 * strictly, and lets only the last one carry padding. Malformed input makes decode return null
 * rather than throw.
 */
package app.util;

public final class Base64Codec {
    /**
     * Indexed by character code below 128, it holds the 6-bit value 0..63 for an alphabet
     * character and -1 for everything else, including "=", so a single lookup both validates and
     * decodes.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    /**
     * Maps each 6-bit value 0..63 to its output character, the inverse of DECODE_TABLE on the 64
     * alphabet characters.
     */
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        for (i = 0; i < 128; i++) {
            // Every slot starts as -1 so that only the ranges filled below become valid.
            DECODE_TABLE[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            // Upper-case letters take values 0..25, e.g. 'C' (67) becomes 67 - 65 = 2.
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (i = 'z'; i >= 'a'; i--) {
            // Lower-case letters follow at 26..51, e.g. 'a' becomes 26.
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            // Digits take 52..61, e.g. '0' becomes 52 and '9' becomes 61.
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        // Character codes 43 and 47 are '+' and '/', the last two alphabet values.
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (65 + i);
        }

        // The loop below fills slots 26..51 with 'a'..'z' using offset, then, once past 51, fills
        // 52..61 with '0'..'9' and the final two symbols before leaving.
        i = 26;
        int offset = 0;

        while (true) {
            if (i > 51) {
                for (i = 52, offset = 0; i <= 61; offset++) {
                    ENCODE_TABLE[i] = (char) (48 + offset);
                    i++;
                }

                ENCODE_TABLE[62] = '+';
                ENCODE_TABLE[63] = '/';
                break;
            }

            ENCODE_TABLE[i] = (char) (97 + offset);
            i++;
            offset++;
        }
    }

    public static boolean isBase64Char(char c) {
        // The bound check keeps characters at or above 128 from indexing past the table.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static boolean isPadding(char chr) {
        return chr == '=';
    }

    public static boolean isWhitespace(char chr) {
        return chr == ' ' || chr == '\r' || chr == '\n' || chr == '\t';
    }

    /**
     * 去掉空白字符，返回剩余字符数
     */
    public static int removeWhitespace(char[] buffer) {
        int left;
        if (buffer == null) {
            left = 0;
        } else {
            int count;
            int right;
            int chr;
            right = buffer.length;
            chr = 0;

            // Compacts in place: count is the write position and chr the read position, so kept
            // characters shift left over removed whitespace; slots from the returned count onward
            // keep stale characters and must be ignored.
            for (count = 0; chr < right; count = left) {
                left = count;
                if (!isWhitespace(buffer[chr])) {
                    buffer[count] = buffer[chr];
                    left = count + 1;
                }

                chr++;
            }

            left = count;
        }

        return left;
    }

    public static String encode(byte[] src) {
        if (src == null) {
            return null;
        } else {
            String encodeStr;
            // A null input gives null and an empty array gives "".
            if (src.length * 8 == 0) {
                encodeStr = "";
            } else {
                int bits = src.length * 8;
                // remain is 0, 8 or 16 bits, i.e. 0, 1 or 2 bytes left after the full 3-byte
                // groups, and any remainder costs one more padded 4-character group.
                int remain = bits % 24;
                int block = bits / 24;
                char[] dest = new char[(remain != 0 ? block + 1 : block) * 4];
                int srcIdx = 0;
                int destIdx = 0;

                // Example for the bytes 77, 97, 110: 77 >> 2 = 19 gives 'T', (77 & 3) << 4 | 97 >>
                // 4 = 16 | 6 = 22 gives 'W', (97 & 15) << 2 | 110 >> 6 = 4 | 1 = 5 gives 'F', and
                // 110 & 63 = 46 gives 'u', so the output is "TWFu".
                for (int i = 0; i < block; i++) {
                    byte b1 = src[srcIdx];
                    byte b2 = src[srcIdx + 1];
                    byte b3 = src[srcIdx + 2];
                    srcIdx += 3;
                    byte d1 = (byte) (b2 & 15);
                    byte d2 = (byte) (b1 & 3);
                    // 负数右移后清除符号扩展的高位
                    byte d3 = (byte) ((b1 & 128) == 0 ? b1 >> 2 : b1 >> 2 ^ 192);
                    // For a negative byte such as -1, the int shift yields -1 and the XOR leaves
                    // 0x0F in the low byte, so the index is 15 rather than negative.
                    byte d4 = (byte) ((b2 & 128) == 0 ? b2 >> 4 : b2 >> 4 ^ 240);
                    byte d5 = (byte) ((b3 & 128) == 0 ? b3 >> 6 : b3 >> 6 ^ 252);
                    dest[destIdx++] = ENCODE_TABLE[d3];
                    dest[destIdx++] = ENCODE_TABLE[d4 | d2 << 4];
                    dest[destIdx++] = ENCODE_TABLE[d5 | d1 << 2];
                    dest[destIdx++] = ENCODE_TABLE[b3 & 63];
                }

                // One leftover byte yields two characters plus two '=' (code 61); e.g. the single
                // byte 77 gives 19 'T' and (77 & 3) << 4 = 16 'Q', so "TQ==".
                if (remain == 8) {
                    byte b1 = src[srcIdx];
                    byte d2 = (byte) (b1 & 3);
                    byte d3 = (byte) ((b1 & 128) == 0 ? b1 >> 2 : b1 >> 2 ^ 192);
                    dest[destIdx] = ENCODE_TABLE[d3];
                    dest[destIdx + 1] = ENCODE_TABLE[d2 << 4];
                    dest[destIdx + 2] = 61;
                    dest[destIdx + 3] = 61;
                } else if (remain == 16) {
                    byte b1 = src[srcIdx];
                    byte b2 = src[srcIdx + 1];
                    byte d1 = (byte) (b2 & 15);
                    byte d2 = (byte) (b1 & 3);
                    byte d3 = (byte) ((b1 & 128) == 0 ? b1 >> 2 : b1 >> 2 ^ 192);
                    byte d4 = (byte) ((b2 & 128) == 0 ? b2 >> 4 : b2 >> 4 ^ 240);
                    dest[destIdx] = ENCODE_TABLE[d3];
                    dest[destIdx + 1] = ENCODE_TABLE[d4 | d2 << 4];
                    dest[destIdx + 2] = ENCODE_TABLE[d1 << 2];
                    dest[destIdx + 3] = 61;
                }

                encodeStr = new String(dest);
            }

            return encodeStr;
        }
    }

    public static byte[] decode(String encodeStr) {
        if (encodeStr == null) {
            return null;
        } else {
            char[] base64Ch = encodeStr.toCharArray();
            // Whitespace anywhere in the input is dropped before the length check, so "TW Fu"
            // decodes like "TWFu".
            int base64Len = removeWhitespace(base64Ch);
            if (base64Len % 4 != 0) {
                return null;
            } else {
                int block = base64Len / 4;
                if (block == 0) {
                    // Input that is empty or only whitespace decodes to an empty array.
                    return new byte[0];
                } else {
                    // Sized for full groups; when the last group carries padding, the result is
                    // copied into a shorter array below.
                    byte[] dest = new byte[block * 3];
                    int idx = 0;
                    int destIdx = 0;
                    int i;
                    // Every group except the last must be four alphabet characters, and any '=' or
                    // foreign character here returns null.
                    for (i = 0; i < block - 1; i++) {
                        char ch1 = base64Ch[idx++];
                        if (!isBase64Char(ch1)) {
                            return null;
                        }

                        char ch2 = base64Ch[idx++];
                        if (!isBase64Char(ch2)) {
                            return null;
                        }

                        char ch3 = base64Ch[idx++];
                        if (!isBase64Char(ch3)) {
                            return null;
                        }

                        char ch4 = base64Ch[idx++];
                        if (!isBase64Char(ch4)) {
                            return null;
                        }

                        byte b1 = DECODE_TABLE[ch1];
                        byte b2 = DECODE_TABLE[ch2];
                        byte b3 = DECODE_TABLE[ch3];
                        byte b4 = DECODE_TABLE[ch4];
                        // Reassembles three bytes from four 6-bit values, and each byte cast keeps
                        // the low 8 bits; e.g. 19, 22, 5, 46 give 19 << 2 | 22 >> 4 = 77, (22 &
                        // 15) << 4 | 5 >> 2 = 97, and 5 << 6 | 46 = 366, which casts to 110.
                        dest[destIdx++] = (byte) (b1 << 2 | b2 >> 4);
                        dest[destIdx++] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                        dest[destIdx++] = (byte) (b3 << 6 | b4);
                    }

                    // The last group is decoded here; any shape not matched below, such as a
                    // non-alphabet first or second character or '=' followed by a non-padding
                    // character, leaves decodeStr null.
                    byte[] decodeStr = null;
                    char ch1 = base64Ch[idx++];
                    if (isBase64Char(ch1)) {
                        char ch2 = base64Ch[idx++];
                        if (isBase64Char(ch2)) {
                            byte b1 = DECODE_TABLE[ch1];
                            byte b2 = DECODE_TABLE[ch2];
                            char ch3 = base64Ch[idx];
                            char ch4 = base64Ch[idx + 1];
                            // Without padding, the last group decodes like the others and dest is
                            // returned at full length.
                            if (isBase64Char(ch3) && isBase64Char(ch4)) {
                                byte b3 = DECODE_TABLE[ch3];
                                byte b4 = DECODE_TABLE[ch4];
                                dest[destIdx] = (byte) (b1 << 2 | b2 >> 4);
                                dest[destIdx + 1] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
                                dest[destIdx + 2] = (byte) (b4 | b3 << 6);
                                return dest;
                            }

                            // Two '=' mean one output byte, and the low 4 bits of the second value
                            // must be zero or the input is rejected.
                            if (isPadding(ch3) && isPadding(ch4)) {
                                if ((b2 & 15) != 0) {
                                    return null;
                                }

                                // After the loop i equals block - 1, so i * 3 equals destIdx and
                                // the already decoded bytes are copied ahead of the final one;
                                // e.g. "TQ==" gives 19 << 2 | 16 >> 4 = 77.
                                byte[] tmp = new byte[i * 3 + 1];
                                System.arraycopy(dest, 0, tmp, 0, i * 3);
                                tmp[destIdx] = (byte) (b1 << 2 | b2 >> 4);
                                return tmp;
                            }

                            // One '=' means two output bytes, and the low 2 bits of the third
                            // value must be zero.
                            if (!isPadding(ch3) && isPadding(ch4)) {
                                byte b3 = DECODE_TABLE[ch3];
                                if ((b3 & 3) != 0) {
                                    return null;
                                }

                                decodeStr = new byte[i * 3 + 2];
                                System.arraycopy(dest, 0, decodeStr, 0, i * 3);
                                decodeStr[destIdx] = (byte) (b1 << 2 | b2 >> 4);
                                decodeStr[destIdx + 1] = (byte) (b3 >> 2 & 15 | (b2 & 15) << 4);
                            }
                        }
                    }

                    return decodeStr;
                }
            }
        }
    }
}
