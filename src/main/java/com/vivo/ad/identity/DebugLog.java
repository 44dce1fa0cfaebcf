/*
 * Gates Android logging behind one static switch, so the info and error calls made by the other
 * classes print nothing unless debugEnabled is set to true.
 */
package com.vivo.ad.identity;

import android.util.Log;

import app.codec.ByteXorDecoder;

public class DebugLog {
    // debug开关，默认是关闭的
    public static boolean debugEnabled = false;

    public static void info(String location, String info) {
        if (debugEnabled) {
            // The log tag is a decoded prefix followed by the caller's location string.
            Log.i(ByteXorDecoder.decode(new byte[]{}, 121) + location, info);
        }
    }

    public static void error(String location, String info, Throwable throwable) {
        if (debugEnabled) {
            Log.e(ByteXorDecoder.decode(new byte[]{}, 153) + location, info, throwable);
        }
    }
}
