/*
 * Static shortcuts that forward a tag and message to the shared Logger at fixed Android priority
 * levels. Only logDebugWithError passes a caller-supplied Throwable.
 */
package app.util;

import android.util.Log;

import androidx.annotation.NonNull;

import app.codec.ByteStringDecoder;
import logging.Logger;

import java.util.List;

/**
 * 日志
 */
public final class LogUtil {

    public static void logDebug(String tag, String message) {
        Logger.getInstance().log(Log.DEBUG, tag, message, null);
    }

    public static void logDebugWithError(String tag, String message, Throwable stack) {
        Logger.getInstance().log(Log.DEBUG, tag, message, stack);
    }

    public static void logVerbose(String tag, String message) {
        Logger.getInstance().log(Log.VERBOSE, tag, message, null);
    }

    public static void logInfo(String tag, String message){
        Logger.getInstance().log(Log.INFO, tag, message,null);
    }
    public static void logWarn(String tag, String message) {
        Logger.getInstance().log(Log.WARN, tag, message, null);
    }
    // 对特定标签额外输出调用堆栈
    public static void logTagged(@NonNull String tag, String message) {
        // For the one tag equal to the decoded value, the stack trace of a fresh Throwable is
        // logged first, showing the caller's path, and then the message. tag must be non-null
        // because equals is called on it.
        if (tag.equals(ByteStringDecoder.decode(new byte[]{}, 97))) {
            Throwable stack = new Throwable();
            Logger.getInstance().log(Log.DEBUG, tag, Log.getStackTraceString(stack), null);
        }
        Logger.getInstance().log(Log.DEBUG, tag, message, null);
    }
    public static void logList(List<String> strings) {
        // Hands the list to Logger.addTags; what the tags change is decided inside Logger.
        Logger.getInstance().addTags(strings);
    }
}
