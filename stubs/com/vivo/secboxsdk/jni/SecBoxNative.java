// Stand-in for the cipher SDK's JNI library (not in the first commit): AES-GCM with the caller's key and IV, and
// RSA (OAEP) wrapping of that key under a key pair made once per process in place of the library's built-in key.
package com.vivo.secboxsdk.jni;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecBoxNative {

    private static KeyPair rsaKeys;

    private SecBoxNative() {
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        return aes(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        return aes(Cipher.DECRYPT_MODE, data, key, iv);
    }

    public static synchronized byte[] rsaEncrypt(byte[] key) throws SecBoxCipherException {
        try {
            if (rsaKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                rsaKeys = generator.generateKeyPair();
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.getPublic());
            return cipher.doFinal(key);
        } catch (Exception e) {
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
}
