/*
 * Writes log records to Android's Logcat, gating each one on a static tag allow-list, a debug
 * switch and Log.isLoggable for both its own tag and the record's tag. When its own tag is
 * loggable, it prefixes the message with the caller's class, method and line read from the stack.
 * It then adds tagPrefix to the tag and dispatches by level.
 */
package logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.util.HashMap;
import java.util.List;

/**
 * 输出到Logcat中
 */
public class LogcatSink implements LogSink {

    /**
     * While true, the filter in log never drops a record; Logger.setDebugEnabled sets it.
     */
    public boolean debugEnabled = true;
    public String tagPrefix = ByteXorDecoder.decode(new byte[]{}, 138);
    public String logTag = ByteStringDecoder.decode(new byte[]{}, 89);
    /**
     * Static, so tags added through any instance or through Logger.addTags open the filter for
     * every sink; only the keys matter, since each value is an empty string.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();

    /**
     * Null or empty lists are ignored, and a repeated tag just rewrites its key.
     */
    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                allowedTags.put(tags.get(i), "");
            }
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public void log(int level, String tag, String msg, Throwable t) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // On API 25 and earlier, Log.isLoggable throws for tags longer than 23 characters, so a
        // long tag is swapped for a fixed one before the checks below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            byte[] tagBytes = tag.getBytes();
            int maxlen = 23;
            if (null != tagBytes && tagBytes.length > maxlen) {
                tag = ByteStringDecoder.decode(new byte[]{}, 98);
            }
        }

        boolean isLoggableLogTag = Log.isLoggable(logTag, level);
        boolean isLoggableMsgTag = Log.isLoggable(tag, level);
        // A record is dropped only when all four checks fail: the tag is not allowed, debug is
        // off, and neither tag is loggable at this level.
        if (null != allowedTags
                && !allowedTags.containsKey(tag)
                && !debugEnabled
                && !isLoggableLogTag
                && !isLoggableMsgTag) {
            return;
        }

        if (isLoggableLogTag) {

            // Index 5 is a fixed depth into the stack, so the frame reported depends on how many
            // calls sit between the original caller and this method; adding or removing a wrapper
            // such as Logger.log shifts it.
            StackTraceElement element = Thread.currentThread().getStackTrace()[5];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int line = element.getLineNumber();
            StringBuilder builder = new StringBuilder();
            builder.append(className.substring(className.lastIndexOf(ByteXorDecoder.decode(new byte[]{}, 99)) + 1));
            builder.append(ByteXorDecoder.decode(new byte[]{}, 38));
            builder.append(methodName);
            builder.append(ByteStringDecoder.decode(new byte[]{}, 11));
            builder.append(line);
            builder.append(ByteXorDecoder.decode(new byte[]{}, 200));
            builder.append(msg);
            msg = builder.toString();
        }

        // The prefix is added after the isLoggable checks, so those checks see the bare tag.
        tag = tagPrefix + tag;

        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, msg, t);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, t);
                break;
            case Log.INFO:
                Log.i(tag, msg, t);
                break;
            case Log.WARN:
                Log.w(tag, msg, t);
                break;
            case Log.ERROR:
                Log.e(tag, msg, t);
                break;
            // Unknown levels fall back to info, and the throwable is not passed on.
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
