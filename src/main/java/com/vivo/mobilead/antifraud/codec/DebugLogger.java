/*
 * Sends messages to android.util.Log only when the static enabled flag is set and the static level
 * is at or below each method's threshold, from 2 for verbose to 6 for error. Every message goes
 * through format, which expands String[] arguments with joinArray and adds the current thread id
 * in front. Both settings are shared static state: enabled starts false and level starts at 5.
 */
package com.vivo.mobilead.antifraud.codec;

import android.util.Log;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public final class DebugLogger {
    private static boolean enabled;
    private static int level = 5;

    public static String decodedText = StringCodec.decodeString(ByteStringDecoder.decode(new byte[0], 66));

    public static void d(String str, String str2, Object... objArr) {
        // At the default level of 5 this threshold of 3 is not met, so debug output needs a lower
        // level.
        if (enabled && level <= 3) {
            Log.d(str, format(str2, objArr));
        }
    }

    // Unlike the public methods, this ignores the enabled flag.
    private static void e(String str, String str2, Object... objArr) {
        if (level <= 6) {
            Log.e(str, format(str2, objArr));
        }
    }

    public static void i(String str, String str2, Object... objArr) {
        if (enabled && level <= 4) {
            Log.i(str, format(str2, objArr));
        }
    }

    private static void setEnabled(boolean z) {
        enabled = z;
    }

    private static void setLevel(int i) {
        level = i;
    }

    private static void v(String str, String str2, Object... objArr) {
        if (enabled && level <= 2) {
            Log.v(str, format(str2, objArr));
        }
    }

    public static void w(String str, String str2, Object... objArr) {
        if (enabled && level <= 5) {
            Log.w(str, format(str2, objArr));
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (enabled && level <= 6) {
            Log.e(str, format(str2, objArr));
        }
    }

    // Formats the message, turning String[] arguments into text, and prefixes it with the current thread id.
    private static String format(String str, Object... objArr) {
        // Replaces entries in the caller's array itself, so an Object[] passed directly as varargs
        // is changed after the call.
        for (int i = 0; i < objArr.length; i++) {
            if (objArr[i] instanceof String[]) {
                objArr[i] = joinArray((String[]) objArr[i]);
            }
        }
        // Because joining happens first, a %s placeholder gets the joined text instead of the
        // array's default toString.
        String formatted = String.format(str, objArr);
        return ByteXorDecoder.decode(new byte[]{35}, 120) + Thread.currentThread().getId() + ByteStringDecoder.decode(new byte[0], 66) + formatted;
    }

    private static String joinArray(String[] strArr) {
        // The early return keeps the last-element access below from indexing -1.
        if (strArr.length == 0) {
            return ByteXorDecoder.decode(new byte[0], 182);
        }
        StringBuilder sb = new StringBuilder(ByteStringDecoder.decode(new byte[0], 67));
        // Separators go only between elements: for three elements this loop runs twice, then the
        // last one is appended on its own.
        for (int i = 0; i < strArr.length - 1; i++) {
            sb.append(strArr[i]);
            sb.append(ByteStringDecoder.decode(new byte[0], 196));
        }
        sb.append(strArr[strArr.length - 1]);
        sb.append(ByteStringDecoder.decode(new byte[0], 151));
        return sb.toString();
    }

    public static void printException(Throwable th) {
        // Stack traces depend on enabled alone, not on level.
        if (enabled) {
            th.printStackTrace();
        }
    }
}
