/*
 * Passes a message to LogUtil under a fixed decoded tag, but only while the static enabled flag is
 * set; a null message is replaced by a decoded placeholder.
 */
package com.vivo.mobilead.device;

import app.codec.ByteXorDecoder;
import app.util.LogUtil;

public final class DebugLog {
    private static boolean enabled;

    public static void log(Object message) {
        if (!enabled) {
            return;
        }
        String text = (message == null ? ByteXorDecoder.decode(new byte[0], 84) : message).toString();
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[0], 33), text);
    }
}
