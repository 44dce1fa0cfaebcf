/*
 * Static file helpers that report failure by logging and returning null or false rather than by
 * throwing. Each stream they open is closed through closeQuietly.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/** File helpers: hex digest, delete, copy from a stream. */
public class FileUtils {
    /**
     * Works with any algorithm MessageDigest knows, for example "MD5" or "SHA-256". A missing file
     * or an unknown algorithm name returns null.
     */
    public static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Lowercase hex, two characters per byte: & 0xff turns byte -1 into 255, which
                // prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed", e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A null or missing file is a no-op.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because a directory can only be deleted once it is empty.
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * closeInput decides who owns the input: true closes it here, false leaves it to the caller.
     * The output file is always closed.
     */
    public static boolean copyToFile(InputStream in, File dest, boolean closeInput) {
        OutputStream out = null;
        try {
            // An existing dest is overwritten. On failure, whatever was already written stays in
            // the file.
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copy failed", e);
            return false;
        } finally {
            closeQuietly(out);
            if (closeInput) {
                closeQuietly(in);
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
