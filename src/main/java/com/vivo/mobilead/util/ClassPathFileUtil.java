/*
 * Finds a particular file in the directories named by this class's class loader and reports either
 * a hex digest of its bytes or its length. getClassPathEntries turns the loader's text description
 * into a list of directories, and findTargetFile returns the first directory's copy of the file
 * that exists. Both public methods fall back to a sentinel ("" for the digest, -1 for the size)
 * when there is no loader, no match or any error. computeDigest streams the file through a
 * MessageDigest, and toHexString renders the digest bytes as uppercase hex.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ClassPathFileUtil {

    private ClassPathFileUtil() {
    }

    /**
     * Walks the entries in order and returns the first one that holds the decoded file name. Each
     * entry is trimmed first and empty entries are skipped. A null entry array or any Throwable
     * gives null, which both public callers treat as "no file".
     */
    private static File findTargetFile() {
        try {
            String[] classPathEntries = getClassPathEntries();

            if (classPathEntries != null) {
                for (String path : classPathEntries) {
                    if (!TextUtils.isEmpty(path)) {
                        File f = new File(path.trim(), ByteXorDecoder.decode(new byte[]{}, 21));
                        if (f.exists()) {
                            return f;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    // parses the directory list out of the class loader's description
    private static String[] getClassPathEntries() {
        ClassLoader cl = ClassPathFileUtil.class.getClassLoader();
        if (cl == null) {
            return null;
        }
        String s = cl.toString();
        // Only the text from the decoded marker onward is used. If the marker is absent, null is
        // returned. Of the two decoded strings that are removed, the second goes through
        // replaceAll and split, so both are read as regular expressions, not literal text.
        int index = s.indexOf(ByteStringDecoder.decode(new byte[]{}, 243));
        if (index != -1) {
            return s.substring(index).replace(ByteStringDecoder.decode(new byte[]{}, 2), "").replaceAll(ByteStringDecoder.decode(new byte[]{}, 246), "").split(ByteXorDecoder.decode(new byte[]{}, 110));
        }
        return null;
    }

    /**
     * The same "" result comes back for a missing file, a digest failure and an unreadable file,
     * so callers cannot tell these cases apart.
     */
    public static String getFileDigest() {
        String str = "";
        try {
            File f = findTargetFile();
            if (f != null) {
                return computeDigest(f);
            }
        } catch (Throwable th) {
        }
        return str;
    }

    /**
     * -1 is the not-found or failure sentinel, and 0 means the file exists but is empty.
     */
    public static long getFileSize() {
        try {
            File f = findTargetFile();
            if (f != null) {
                return f.length();
            }
        } catch (Throwable th) {
        }
        return -1;
    }

    /**
     * Precondition: a non-null regular file. Directories and nulls give "" at once, as does any
     * exception while reading.
     */
    private static String computeDigest(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        FileInputStream is = null;
        // Reads in 20480-byte chunks and feeds only the len bytes actually read to the digest, so
        // a short last chunk is hashed correctly.
        byte[] buffer = new byte[20480];
        MessageDigest digest;
        int len;
        try {
            // The algorithm name is decoded at run time. If the platform lacks that algorithm, the
            // exception lands in the catch below and the method returns "".
            digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 1));
            is = new FileInputStream(file);
            while (true) {
                len = is.read(buffer);
                if (len == -1) {
                    break;
                }
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            // The finally block still closes the stream before this return takes effect.
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return toHexString(digest.digest());
    }

    private static String toHexString(byte[] b) {
        if (b == null || b.length <= 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 255);
            if (hex.length() == 1) {
                // When a byte's hex form has only one digit, a decoded padding string is appended
                // before it. For example, the byte 0x0A gives "a", which gets the prefix.
                sb.append(ByteXorDecoder.decode(new byte[]{}, 36));
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }
}
