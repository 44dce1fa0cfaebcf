/*
 * Generates random identifiers and hex digests. Each random UUID from java.util.UUID is either
 * hashed into a hex string through toHexDigest, has a decoded pattern stripped out, or is prefixed
 * with the current time in milliseconds and a decoded separator.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class IdUtils {

    public static String generateHashedUuid() {
        String uuidString = null;
        String uuid = UUID.randomUUID().toString();
        uuidString = hashString(uuid);
        return uuidString;
    }

    public static String generateShortId() {
        String id = generateHashedUuid();
        // Keeps the first 16 hex characters. A shorter or empty digest, as left by a digest
        // failure, is returned unchanged.
        if (!TextUtils.isEmpty(id) && id.length() >= 16) {
            return id.substring(0, 16);
        }
        return id;
    }

    public static String generateRawUuid() {
        return UUID.randomUUID().toString().replaceAll(ByteStringDecoder.decode(new byte[]{}, 233), "");
    }

    public static String hashString(String uuid) {
        // Uses the platform default charset, and a null argument throws.
        return toHexDigest(uuid.getBytes());
    }


    public static String toHexDigest(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 74));
            algorithm.update(bytes);
            byte[] digest = algorithm.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 maps the signed byte to 0–255, so byte -1 gives ff instead of
                // ffffffff. Single-digit results get a decoded prefix so that each byte
                // contributes two characters.
                int num = digest[i] & 255;
                String hexString = Integer.toHexString(num);
                if (hexString.length() < 2) {
                    hexString = ByteXorDecoder.decode(new byte[]{-94}, 146) + hexString;
                }
                md5str.append(hexString);
            }
        } catch (Exception e) {
            // After a failure the buffer's current content is returned, which is empty if the
            // algorithm lookup failed.
            e.printStackTrace();
        }
        return md5str.toString();
    }

    public static String generateUniqueId() {
        return System.currentTimeMillis() + ByteStringDecoder.decode(new byte[]{}, 151) + generateRawUuid();
    }
}
