/*
 * Turns a string and a password into cipher bytes with javax.crypto and back again, and adds
 * Base64 text wrappers on top. Both directions derive the same 16 bytes from the password through
 * getKeyBytes and pass them as both key and IV, so a value decrypts only with the password that
 * produced it. The byte methods return null on any failure and the Base64 methods return "", so
 * callers never see an exception.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static Charset charset;

    static {

        byte[] xorBytes = {};
        // Charset.forName throws for an unknown name, which would make loading this class fail;
        // every later method depends on charset.
        charset = Charset.forName(ByteXorDecoder.decode(xorBytes, 92));
        ByteStringDecoder.decode(new byte[]{}, 238);
        ByteXorDecoder.decode(new byte[]{}, 40);
    }

    public AesUtils() {
    }

    public static String encryptToBase64(String content, String password) {
        byte[] result = encrypt(content, password);
        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; a null from encrypt becomes
        // "".
        return result != null ? new String(Base64.encode(result, 2)) : "";
    }

    public static String decryptFromBase64(String content, String password) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            try {
                // Malformed Base64 throws IllegalArgumentException here, which the catch below
                // turns into "".
                byte[] input = Base64.decode(content.getBytes(), 2);
                if (input != null) {
                    byte[] decrypted = decrypt(input, password);
                    return decrypted != null ? new String(decrypted) : "";
                } else {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static byte[] encrypt(String content, String password) {
        try {
            byte[] keyBytes = getKeyBytes(password);
            SecretKeySpec key = new SecretKeySpec(keyBytes,
                ByteXorDecoder.decode(new byte[]{}, 253));
            Cipher cipher = Cipher.getInstance(
                ByteStringDecoder.decode(new byte[]{}, 43));
            // Mode 1 is Cipher.ENCRYPT_MODE; a null content throws inside this try and yields
            // null.
            cipher.init(1, key, new IvParameterSpec(keyBytes));
            byte[] result = cipher.doFinal(content.getBytes(charset));
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decrypt(byte[] content, String password) {
        try {
            byte[] keyBytes = getKeyBytes(password);
            SecretKeySpec key = new SecretKeySpec(keyBytes,
                ByteXorDecoder.decode(new byte[]{}, 92));
            Cipher cipher = Cipher.getInstance(
                ByteXorDecoder.decode(new byte[]{}, 160));
            // Mode 2 is Cipher.DECRYPT_MODE; if doFinal throws, for example on bad padding, the
            // method returns null.
            cipher.init(2, key, new IvParameterSpec(keyBytes));
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the first 16 bytes of the key, padding with '0' when shorter.
     */
    public static byte[] getKeyBytes(String key) {
        // Counts encoded bytes, not characters: "abc" gives 'a', 'b', 'c' followed by thirteen
        // bytes of 48, and a 20-byte password keeps only its first 16; a null key throws here,
        // which encrypt and decrypt catch.
        byte[] originalBytes = key.getBytes(charset);
        byte[] keyBytes = new byte[16];

        for (int i = 0; i < 16; i++) {
            if (originalBytes.length > i) {
                keyBytes[i] = originalBytes[i];
            } else {
                keyBytes[i] = 48;
            }
        }

        return keyBytes;
    }
}
