/*
 * Encrypts a string to Base64 ciphertext and decrypts it back, using an IV string and a key string
 * supplied by the caller. buildKey wraps the key string's bytes as the secret key. The cipher
 * transformation and key algorithm names come from decoded strings, and the public string
 * constants are declared null.
 */
package com.vivo.httpdns.util;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AesCipher {
    private static final String cipherName = null;
    private static final String transformation = null;
    public static final String keyPrefix = null;
    public static final String defaultKey = null;
    public static final String defaultIv = null;

    public static String decrypt(String content, String iv, String keyValue) throws Exception {
        // Base64 flag 0 is DEFAULT; mode 2 is Cipher.DECRYPT_MODE. The IV, key and plaintext use
        // the platform default charset, so both ends must use the same charset.
        byte[] byteArrays = Base64.decode(content, 0);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = buildKey(keyValue);
        Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 57));
        cipher.init(2, secretKey, ivParameterSpec);
        byte[] bytes = cipher.doFinal(byteArrays);
        return new String(bytes);
    }

    public static String encrypt(String content, String iv, String keyValue) throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = buildKey(keyValue);
        Cipher cipher = Cipher.getInstance(ByteXorDecoder.decode(new byte[]{}, 80));
        // Mode 1 is Cipher.ENCRYPT_MODE; the ciphertext is returned as DEFAULT Base64, which
        // decrypt expects.
        cipher.init(1, secretKey, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes());
        return Base64.encodeToString(encrypted, 0);
    }

    public static SecretKey buildKey(String decryptKey) throws NoSuchAlgorithmException {
        // The raw key-string bytes become the key; a length the cipher rejects makes cipher.init
        // throw.
        return new SecretKeySpec(decryptKey.getBytes(), ByteStringDecoder.decode(new byte[]{}, 138));
    }
}
