/*
 * Front end for logging: each record goes unchanged to an optional pluggable LogSink and then, in
 * chunks, to a built-in LogcatSink. A lazily created shared instance is guarded by a lock, and the
 * tag allow-list and debug switch are forwarded to the Logcat sink.
 */
package logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {
    public static volatile Logger instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogSink sink;
    public LogcatSink logcatSink = new LogcatSink();

    public void addTags(List<String> tags) {
        LogcatSink.addTags(tags);
    }
    /**
     * Double-checked creation: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check under the lock stops two threads from each creating one.
     */
    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null)
                instance = new Logger();
            lock.unlock();
        }
        return instance;
    }


    public void log(int level, String tag, String msg, Throwable t) {
        if (sink != null) {
            sink.log(level, tag, msg, t);
        }
        if (logcatSink != null) {
            // n counts whole 3000-character chunks and the last chunk takes everything left, so
            // 7000 characters give n = 2: characters 0–2999, then 3000–6999 (4000 characters);
            // fewer than 3000 give n = 0 and one call. A null or empty message reaches the custom
            // sink but never Logcat.
            int pre = msg == null ? 0 : msg.length();
            // split long messages into chunks of 3000 characters
            int n = pre / 3000;
            if (!TextUtils.isEmpty(msg)) {
                if (n >= 1) {
                    for (int i = 0; i < n; i++) {
                        if (i == n - 1) {
                            logcatSink.log(level, tag, msg.substring(3000 * i), t);
                        } else {
                            int i1 = 3000 * (i + 1);
                            logcatSink.log(level, tag, msg.substring(3000 * i, i1), t);
                        }
                    }
                } else {
                    logcatSink.log(level, tag, msg, t);
                }
            }
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
        if (logcatSink != null)
            logcatSink.setDebugEnabled(debugEnabled);
    }

}
