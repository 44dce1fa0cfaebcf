/*
 * Static helpers for the anti-fraud code: lowercase hex of bytes, SHA-256 of strings, byte arrays
 * and files, Base64 without line breaks, reflection-based JSON of an object's instance fields, and
 * closing streams while ignoring errors. hashString and hashFile never throw; they return "" on
 * empty input or on any failure. isEnabled reads the global VivoAntiFraud options.
 */
package com.vivo.mobilead.antifraud.codec;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;

/** Hex, hash (SHA-256), Base64 and JSON helpers of the anti-fraud part. */
public class BytesEncoder {

    public static String toHex(byte[] data) throws IOException {
        StringWriter out = new StringWriter();
        // Masking with 0xff stops a negative byte from sign-extending, so -1 prints as "ff"; each
        // byte gives two chars, so a 32-byte SHA-256 digest becomes 64 chars.
        for (byte b : data) {
            out.write(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    /** Whether collecting the item {@code tag} is allowed (not in the options' unsupported items). */
    public static boolean isEnabled(String tag) {
        // Before the options are set, every item counts as disabled; a null unsupported list
        // allows every item.
        return VivoAntiFraud.option != null
                && (VivoAntiFraud.option.getUnsupportedItems() == null || !VivoAntiFraud.option.getUnsupportedItems().contains(tag));
    }

    public static String hashString(String value) {
        try {
            // Null or empty input gives "" without hashing; other strings are hashed from their
            // bytes in the platform default charset.
            return TextUtils.isEmpty(value) ? "" : hashBytes(value.getBytes());
        } catch (IOException e) {
            return "";
        }
    }

    public static String hashBytes(byte[] data) throws IOException {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            // A missing algorithm is rethrown as IOException so callers handle a single checked
            // type.
            throw new IOException(e);
        }
    }

    public static String hashFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            // Reads until read returns 0 or -1, feeding only the n bytes actually filled into the
            // digest.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            // in is still null if the FileInputStream constructor threw, which closeQuietly
            // accepts.
            closeQuietly(in);
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The object's own fields as JSON. */
    public static JSONObject serialize(Object object) {
        JSONObject json = new JSONObject();
        // Only fields declared on the object's own class are read, not inherited ones; static
        // fields are skipped below.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // setAccessible lets private fields be read; the field name becomes the JSON key.
                json.put(field.getName(), field.get(object));
            } catch (Exception ignored) {
                // a field that can't be read is left out
            }
        }
        return json;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
