/*
 * Static string helpers with no shared state: null and empty checks, a nonce built from the clock
 * and a random number, and a byte codec. The codec flips every bit of each byte and renders it as
 * two hex digits per byte. decodeString runs the reverse path: hexToBytes parses the digit pairs,
 * invertBytes flips the bits back, and the bytes become a String in the platform default charset.
 * Every method that needs randomness makes its own Random.
 */
package com.vivo.mobilead.antifraud.codec;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.codec.ByteXorDecoder;

public final class StringCodec {

    /**
     * The format pattern comes from ByteXorDecoder and is filled under Locale.CHINA with the
     * current epoch millis and a random int from 0 to 99999 inclusive.
     */
    public static String generateNonce() {
        return String.format(Locale.CHINA, ByteXorDecoder.decode(new byte[]{}, 186), new Object[]{
                System.currentTimeMillis(), new Random().nextInt(100000)});
    }

    /**
     * Each char is 'a' plus nextInt(26), so it falls in 'a'..'z'; a length of 0 gives "" and a
     * negative length throws NegativeArraySizeException.
     */
    private static String randomLetters(int length) {
        char[] letters = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            letters[i] = (char) ('a' + random.nextInt(26));
        }
        return new String(letters);
    }

    private static String toHex(byte[] bytes) {
        int len = bytes.length;
        StringBuilder s = new StringBuilder(len << 1);
        for (byte b : bytes) {
            int v = b;
            // A single add of 0x100 maps a signed byte to 0..255; for example -16 becomes 240,
            // which prints as "f0".
            while (v < 0) {
                v += 0x100;
            }
            // Single-digit values get a padding prefix
            if (v < 16) {
                s.append(ByteXorDecoder.decode(new byte[]{}, 17));
            }
            // Integer.toString with radix 16 gives lowercase digits and no padding, which is why
            // values below 16 get the prefix first.
            s.append(Integer.toString(v, 16));
        }
        return s.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isSameText(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    /**
     * A null argument throws NullPointerException inside hexToBytes.
     */
    public static String decodeString(String hex) {
        return new String(invertBytes(hexToBytes(hex)));
    }

    private static String trimOrNull(String s) {
        if (s == null) return null;
        return s.trim();
    }

    public static boolean isNotEmpty(String text){
        return !isEmpty(text);
    }

    // Flips every bit of each byte
    private static byte[] invertBytes(byte[] data) {
        // The result is a new array and the input is left unchanged; for example 0x0F becomes
        // 0xF0.
        byte[] copy = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            copy[i] = (byte) ~data[i];
        }
        return copy;
    }

    private static boolean isBlank(String s){
        // Blank means null, empty, or only characters that String.trim removes.
        String text = (s == null) ? null : trimOrNull(s);
        return isEmpty(text);
    }

    private static String nullToEmpty(String s) {
        return (s == null) ? "" : s;
    }

    /**
     * Reads two characters per step; an odd-length input throws StringIndexOutOfBoundsException on
     * the last pair. For example "ff0a" gives {-1, 10}, because 255 casts to the byte -1.
     */
    private static byte[] hexToBytes(String hex) {
        byte[] bytes = hex.getBytes();
        int len = bytes.length;
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            String buff = new String(bytes, i, 2);
            data[i / 2] = (byte) Integer.parseInt(buff, 16);
        }
        return data;
    }

    private static boolean isNotBlank(String s){
        String text = (s == null) ? null : trimOrNull(s);
        return !isEmpty(text);
    }

    /**
     * Uses the same hex rendering as toHex, applied after inversion but with its own prefix
     * string; for example 'A' (0x41) inverts to 0xBE and prints as "be".
     */
    private static String encodeInverted(String text) {
        byte[] inverted = invertBytes(text.getBytes());
        int len = inverted.length;
        StringBuilder s = new StringBuilder(len << 1);
        for (byte b : inverted) {
            int v = b;
            while (v < 0) {
                v += 0x100;
            }
            // Single-digit values get a padding prefix
            if (v < 16) {
                s.append(ByteXorDecoder.decode(new byte[]{}, 56));
            }
            s.append(Integer.toString(v, 16));
        }
        return s.toString();
    }
}
