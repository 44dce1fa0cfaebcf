/*
 * Unpacks a zip stream into a directory, builds and removes directory trees, and can delete a path
 * on a background thread. unzip creates the target through mkdirs, then walks the entries in
 * order: it makes directories and recreates files through createFileWithParents, copying bytes
 * through one reused buffer, and returns false on any exception. deleteAsync passes
 * deleteRecursively to ThreadUtils2 under the class lock, so deletions started through it run one
 * at a time.
 */
package com.vivo.mobilead.cache;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class FileUtils2 {

    public static boolean unzip(String path, InputStream inputStream) {
        OutputStream os = null;
        File dir = new File(path);
        ZipInputStream zis = null;
        try {
            if (!dir.exists()) {
                mkdirs(dir);
            }
            // Each entry name is later appended straight onto this string, so this suffix decides
            // how entry names join the directory path.
            path = dir.getAbsolutePath() + EncodedStringDecoder.decode(new byte[]{}, 145);

            // From API level N (24) ZipInputStream takes a charset for decoding entry names; older
            // releases use the single-argument constructor's default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zis = new ZipInputStream(inputStream, Charset.forName(EncodedStringDecoder.decode(new byte[]{}, 88)));
            } else {
                zis = new ZipInputStream(inputStream);
            }
            // The buffer holds 20480 bytes, but each read asks for at most 4096, so only the first
            // 4096 are ever filled.
            byte[] buffer = new byte[4096 * 5];
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                File dist = new File(path + ze.getName());
                // An entry whose name contains the decoded marker stops the whole extraction with
                // false, and files written by earlier entries remain on disk.
                if (ze.getName().contains(EncodedStringLookup.decode(new byte[]{}, 85))) {
                    return false;
                }
                if (ze.isDirectory()) {
                    mkdirs(dist);
                } else {
                    // 如果文件已经存在则先删除。
                    try {
                        if (dist.exists()) {
                            dist.delete();
                        }
                    } catch (Exception e) {
                    }
                    // Parent directories are created here too, so a file entry is written even
                    // when the archive lists no directory entry for its folder.
                    createFileWithParents(dist);
                    os = new FileOutputStream(dist);

                    int count = 0;
                    // read returns -1 at the end of the current entry; a count of 0 goes to the
                    // retry below instead of being written.
                    while ((count = zis.read(buffer, 0, 4096)) >= 0) {
                        // a zero-length read is retried once before giving up
                        if (count == 0) {
                            if ((count = zis.read(buffer, 0, 4096)) < 0) {
                                break;
                            }
                            if (count == 0) {
                                closeQuietly(os);
                                // A second zero-length read in a row ends extraction; the outer
                                // catch logs it and unzip returns false.
                                throw new IOException(EncodedStringDecoder.decode(new byte[]{}, 125));
                            }
                        }
                        os.write(buffer, 0, count);
                    }
                    // os still points at this closed stream, so the finally block flushes and
                    // closes it again, and errors there are ignored.
                    closeQuietly(os);
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 243), e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.flush();
                } catch (Exception e) {
                }
                closeQuietly(os);
            }
            closeQuietly(zis);
        }

        return true;
    }

    /**
     * Deletes depth-first, so children go before their directory; a null or missing file returns
     * at once, and a failed delete is ignored. If listFiles returns null, the children are skipped
     * but the directory's own delete is still attempted.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File item : files) {
                    deleteRecursively(item);
                }
            }
        }
        file.delete();
    }

    /**
     * Walks upward pushing each missing ancestor, then pops them so they are created top-down. For
     * a/b/c with only a present, it pushes c then b and creates b then c. After the first failed
     * mkdir, success stays false and the !success check skips the remaining mkdir calls. Returns
     * true when nothing was missing.
     */
    private static boolean mkdirs(File dir) {
        try {
            Stack<File> stack = new Stack<>();
            while (dir != null && !dir.exists()) {
                stack.push(dir);
                dir = dir.getParentFile();
            }

            boolean success = true;
            while (stack.size() > 0) {
                File file = stack.pop();
                if (!success || !file.mkdir()) {
                    success = false;
                }
            }

            return success;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Swallows every Throwable from close, errors included; null does nothing.
     */
    private static void closeQuietly(Closeable targets) {
        if (targets != null) {
            try {
                targets.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns immediately; a null or empty path does nothing, and any Throwable from the deletion
     * is logged, not rethrown.
     */
    public static void deleteAsync(final String path) {
        SafeRunnable safeRunnable=new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 142), throwable.getMessage());
                }
            }
        };
        ThreadUtils2.executeBackground(safeRunnable);
    }

    /**
     * Returns false when the file already exists; unzip ignores this result. A parent that mkdirs
     * could not create shows up as an IOException from createNewFile.
     */
    private static boolean createFileWithParents(File dist) throws IOException {
        File dir = dist.getParentFile();
        if (dir != null && !dir.exists()) {
            mkdirs(dir);
        }
        try {
            return dist.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
