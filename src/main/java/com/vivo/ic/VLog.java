/*
 * Static wrappers that pass tag and message straight to android.util.Log at debug or info level.
 */
package com.vivo.ic;

import android.util.Log;

/**
 * The download-manager helpers' log, over android.util.Log.
 */
public final class VLog {

    private VLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
