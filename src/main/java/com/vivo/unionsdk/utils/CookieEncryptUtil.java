/*
 * Stores one encrypted cookie string per account name in a private prefs file, plus the name of
 * the last account. encrypt and decrypt both build the same AES key from the app's package name. A
 * cookie written by this app can therefore be read back later under the same package.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Keeps each account's web cookies encrypted (AES, key derived from the package) in private prefs. */
public class CookieEncryptUtil {
    private static final String PREFS = "union_account_cookies";
    private static final String LAST_ACCOUNT = "last_account";

    /**
     * Returns the result of commit, so false means that either encryption or the synchronous write
     * failed. A null cookie fails inside the try and also returns false.
     */
    public static boolean encrypt(Context context, String account, String cookie) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context));
            // Base64 without line breaks keeps the stored value on one line and matches the
            // NO_WRAP decode in decrypt.
            String data = Base64.encodeToString(cipher.doFinal(cookie.getBytes("UTF-8")), Base64.NO_WRAP);
            return prefs(context).edit().putString(account, data).commit();
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "encrypt failed", e);
            return false;
        }
    }

    public static String decrypt(Context context, String account) {
        // The account name is the prefs key.
        String data = prefs(context).getString(account, null);
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(context));
            // Any failure, such as data that does not decrypt with this key, is logged and returns
            // null, the same as a missing entry.
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "decrypt failed", e);
            return null;
        }
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(LAST_ACCOUNT, null);
    }

    public static void updateLastAccount(Context context, String account) {
        // apply returns at once and the write is not waited for, unlike the commit in encrypt.
        prefs(context).edit().putString(LAST_ACCOUNT, account).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key(Context context) throws Exception {
        // SHA-256 gives 32 bytes, and the first 16 become an AES-128 key. The same package name
        // always yields the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes("UTF-8"));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        return new SecretKeySpec(key, "AES");
    }
}
