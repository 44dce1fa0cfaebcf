/*
 * Deletes the app's cache and data directories, plus any paths the caller passes in, by sending
 * each target through one recursive deleter. Each entry point builds or looks up a directory and
 * hands it to deleteRecursive, which logs every child it visits and the result of each file
 * deletion. cleanAll runs the fixed targets in a set order and then the extra paths. A failure
 * inside one child is logged and does not stop the rest.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.io.File;

public class CacheCleaner {
    public static void cleanExternalCache(Context context) {
        // The external cache is touched only when the storage state string matches the decoded
        // value; any other state skips the call.
        if (Environment.getExternalStorageState().equals(ByteXorDecoder.decode(new byte[] { }, 13))) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static void cleanExternalFiles(Context context) {
        // The path is a decoded prefix, the package name and a decoded suffix joined with no
        // separator added, so the decoded parts must carry their own slashes.
        deleteRecursive(new File(ByteStringDecoder.decode(new byte[] { }, 154)
                + context.getPackageName() + ByteXorDecoder.decode(new byte[] { }, 60)));
    }

    public static void deleteRecursive(File file) {
        // Only existing directories are processed; a plain file passed here is left in place.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (File child : listFiles) {
                StringBuilder sb = new StringBuilder();
                sb.append(ByteXorDecoder.decode(new byte[] { }, 178));
                sb.append(child.getPath());
                Log.i(ByteStringDecoder.decode(new byte[] { }, 38), sb.toString());
                try {
                    // Subdirectories are emptied by recursion before their own delete at the end
                    // of that call.
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        boolean delete = child.delete();
                        StringBuilder deleteMessage = new StringBuilder();
                        deleteMessage.append(ByteXorDecoder.decode(new byte[] { }, 15));
                        deleteMessage.append(delete);
                        Log.i(ByteXorDecoder.decode(new byte[] { }, 46), deleteMessage.toString());
                    }
                } catch (Exception e) {
                    StringBuilder errorMessage = new StringBuilder();
                    errorMessage.append(ByteStringDecoder.decode(new byte[] { }, 175));
                    errorMessage.append(e.toString());
                    Log.i(ByteXorDecoder.decode(new byte[] { }, 100), errorMessage.toString());
                }
            }
            // This runs after the children loop because a directory can only be deleted once it is
            // empty; the boolean result is ignored.
            file.delete();
        }
    }

    public static void cleanInternalCache(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    public static void cleanDirectory(String path) {
        deleteRecursive(new File(path));
    }

    /**
     * Order: internal cache, external cache, external files, app data, files dir, then each extra
     * path; passing zero extra paths is allowed.
     */
    public static void cleanAll(Context context, String... paths) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanExternalFiles(context);
        cleanAppData(context);
        cleanFilesDir(context);
        for (String path : paths) {
            cleanDirectory(path);
        }
    }

    public static void cleanAppData(Context context) {
        deleteRecursive(new File(ByteStringDecoder.decode(new byte[] { }, 134) + context.getPackageName()
                + ByteXorDecoder.decode(new byte[] { }, 223)));
    }

    public static void cleanFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }
}
