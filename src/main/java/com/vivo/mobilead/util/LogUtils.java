package com.vivo.mobilead.util;

import android.util.Log;

import app.codec.ByteXorDecoder;
import sdk.logging.LogPrinter;

public final class LogUtils {

    private static String tagPrefix = "";
    private static boolean enabled = false;

    public static void logVerbose(String tag, String msg) {
        if (!enabled) {
            return;
        }

        LogPrinter.verbose(tagPrefix + tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }

        LogPrinter.debug(tagPrefix + tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }

        LogPrinter.info(tagPrefix + tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (!enabled) {
            return;
        }

        LogPrinter.warn(tagPrefix + tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }

        LogPrinter.error(tagPrefix + tag, msg);
    }

    public static void logVerboseWithThrowable(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }

        LogPrinter.verboseWithThrowable(tagPrefix + tag, msg, tr);
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }

        LogPrinter.debugWithThrowable(tagPrefix + tag, msg, tr);
    }

    public static void logStackTrace(Throwable throwable) {
        if (!enabled) {
            return;
        }

        LogPrinter.debug(tagPrefix + ByteXorDecoder.decode(new byte[]{}, 135), Log.getStackTraceString(throwable));
    }

}
