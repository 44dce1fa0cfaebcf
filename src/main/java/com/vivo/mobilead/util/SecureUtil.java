/*
 * Singleton front over SecBoxCipher: getKey asks it for a key, and encrypt and decryptParams pass
 * a string or a parameter map, with that key, to its encryptString and encryptMap.
 */
package com.vivo.mobilead.util;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.Map;

/** Encrypts the ad request's url and secret parameters with a fresh session key (the request cipher). */
public class SecureUtil {
    private static final SecureUtil INSTANCE = new SecureUtil();

    public static SecureUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() throws SecBoxCipherException {
        return SecBoxCipher.getInstance().generateKey();
    }

    public String encrypt(String data, byte[] key) throws SecBoxCipherException {
        return SecBoxCipher.getInstance().encryptString(data, key);
    }

    /**
     * Hands the whole map to encryptMap with the given key and returns that call's map; a cipher
     * failure propagates as SecBoxCipherException.
     */
    public Map<String, String> decryptParams(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        return SecBoxCipher.getInstance().encryptMap(params, key);
    }
}
