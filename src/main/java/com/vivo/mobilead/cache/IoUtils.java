/*
 * Holds the charset shared by this package's readers and small helpers that read a whole file,
 * empty a directory and close resources.
 */
package com.vivo.mobilead.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public final class IoUtils {

    /**
     * LineReader rejects any charset other than this one.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName(EncodedStringDecoder.decode(new byte[]{}, 218));

    static {
        // forName throws if the charset is unsupported, so such a runtime fails as soon as this
        // class loads.
        Charset.forName(EncodedStringLookup.decode(new byte[]{}, 231));
    }

    /**
     * Empties the directory depth-first but keeps the directory itself. It stops with IOException
     * at the first failed delete, leaving later entries, and when listFiles returns null (not a
     * directory, or an I/O error).
     */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(EncodedStringLookup.decode(new byte[]{}, 212) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(EncodedStringLookup.decode(new byte[]{}, 122) + file);
            }
        }
    }


    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing
     * if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // RuntimeExceptions from close still propagate; only checked exceptions are
                // swallowed.
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * java.nio.file.Files exists on Android only from API level 26.
     */
    public static String readFile(File file) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), DEFAULT_CHARSET);
    }
}
