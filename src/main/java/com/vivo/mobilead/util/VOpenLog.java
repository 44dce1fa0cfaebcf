package com.vivo.mobilead.util;

import android.util.Log;

// The SDK's open log: warnings and debug lines for the host app's developers.
public final class VOpenLog {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
