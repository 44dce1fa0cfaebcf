/*
 * Writes info and error messages to the Android log only while the volatile enabled flag is set;
 * the flag starts false, so messages are dropped until then.
 */
package com.vivo.mobilead.provider;

import android.util.Log;

public class DebugLog {
    private static volatile boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }

    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }

    }
}
