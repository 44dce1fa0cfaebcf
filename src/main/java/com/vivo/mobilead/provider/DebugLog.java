package com.vivo.mobilead.provider;

import runtime.logging.EncodedStringLookup;

public class DebugLog {
    private static volatile boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            EncodedStringLookup.info(tag, msg);
        }

    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            EncodedStringLookup.error(tag, msg);
        }

    }
}
