/*
 * Two static probes: whether the Build identity fields match well-known emulator values, and the
 * first column of the first row a content provider returns for a URI.
 */
package app.guard.checks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * Emulator detection from the build's fields, and one-value queries of a content provider.
 */
public class EnvironmentChecker {

    public static boolean isEmulator() {
        // True as soon as any one field matches, so a real device whose build reuses one of these
        // values is reported as an emulator too.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
    }

    public static String queryFirstString(Context context, String uri) {
        // Try-with-resources closes a non-null cursor on every path; a null cursor is skipped by
        // the check below.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        // Also reached when the query or getString throws, since that exception is swallowed.
        return null;
    }
}
