/*
 * Wraps android.util.Log with a tag prefix set once by init and a DEBUG switch that gates only the
 * d methods; i, w and e always write.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The SDK's log: every line goes to logcat, debug lines only when DEBUG is set. */
public class LOG {
    /**
     * Set by VivoUnionSDK.initSdk from its debug argument.
     */
    public static boolean DEBUG = false;
    private static String sPrefix = "";

    public enum LopPrefix {
        SDKTOAPK
    }

    public static void init(LopPrefix prefix) {
        // Example: after init(SDKTOAPK), d("Pay", ...) logs under the tag "SDKTOAPK-Pay". Before
        // init, the prefix is empty.
        sPrefix = prefix.name() + "-";
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf writes a null message as "null".
            Log.d(sPrefix + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (DEBUG) {
            Log.d(sPrefix + tag, String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(sPrefix + tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(sPrefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(sPrefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(sPrefix + tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(sPrefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(sPrefix + tag, String.valueOf(msg), t);
    }
}
