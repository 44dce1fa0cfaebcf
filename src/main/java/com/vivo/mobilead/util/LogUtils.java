package com.vivo.mobilead.util;

import android.util.Log;

import app.codec.ByteXorDecoder;

public final class LogUtils {

    private static String tagPrefix = "";
    private static boolean enabled = false;

    public static void logVerbose(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.v(tagPrefix + tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.d(tagPrefix + tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.i(tagPrefix + tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.w(tagPrefix + tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.e(tagPrefix + tag, msg);
    }

    public static void logVerboseWithThrowable(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }

        Log.v(tagPrefix + tag, msg, tr);
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }

        Log.d(tagPrefix + tag, msg, tr);
    }

    public static void logStackTrace(Throwable throwable) {
        if (!enabled) {
            return;
        }

        Log.d(tagPrefix + ByteXorDecoder.decode(new byte[]{}, 135), Log.getStackTraceString(throwable));
    }

}
