/*
 * Routes check messages to LogUtil under decoded tags: logWarning goes through LogUtil.logInfo,
 * and logInfo through LogUtil.logTagged.
 */
package app.guard.checks;

import app.codec.ByteStringDecoder;
import app.util.LogUtil;

/**
 * Thin wrapper around LogUtil with fixed tags.
 */
public class DebugLog {

    public static void logWarning(String message) {
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 158), message);
    }

    public static void logInfo(String message) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 114), message);
    }
}
