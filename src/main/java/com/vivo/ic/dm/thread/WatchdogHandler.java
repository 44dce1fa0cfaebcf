/*
 * Handler that ends its own looper thread after a stretch with no work. It tracks the latest time
 * any message is scheduled for and, after each dispatch, rearms a quit message only when nothing
 * later is pending.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

// Quits its looper thread once no message has been scheduled for IDLE_TIMEOUT_MS.
public class WatchdogHandler extends Handler {
    private static final boolean DEBUG = true;
    private static final int WHAT_QUIT = -0x1b;
    private static final int IDLE_TIMEOUT_MS = 10000;

    private final String threadName;
    /**
     * Latest uptime, in milliseconds, that any non-quit message was scheduled for; -1 until the
     * first send.
     */
    private long lastScheduledTime = -1;
    private boolean quitting = false;

    public WatchdogHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(ByteXorDecoder.decode(new byte[]{}, 71));
    }

    private void scheduleQuit() {
        if (quitting) {
            return;
        }

        // Example: if a message is scheduled for uptime 5000 and the current dispatch runs at
        // 3000, delta is -2000 and no quit is armed; dispatching the 5000 message then arms one
        // for about 15000.
        long delta = SystemClock.uptimeMillis() - lastScheduledTime;
        log(ByteStringDecoder.decode(new byte[]{}, 167) + delta + ByteStringDecoder.decode(new byte[]{}, 222));
        if (delta >= 0) {
            removeMessages(WHAT_QUIT);
            sendEmptyMessageDelayed(WHAT_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(ByteStringDecoder.decode(new byte[]{}, 149) + msg.what);
        super.dispatchMessage(msg);
        // The quit timer is armed only here, so a handler that never dispatches a message never
        // quits.
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(ByteXorDecoder.decode(new byte[]{}, 147) + msg.what);
        if (msg.what == WHAT_QUIT) {
            ThreadManager.getInstance().quitHandler(threadName);
            removeMessages(WHAT_QUIT);
            // Once set, later dispatches no longer rearm the quit.
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(ByteStringDecoder.decode(new byte[]{}, 105) + msg.what);
        if (msg.what != WHAT_QUIT) {
            // Every send and post passes through here; scheduling past the previous latest time
            // cancels any armed quit.
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(WHAT_QUIT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String string) {
        if (DEBUG) {
            string = threadName + ByteXorDecoder.decode(new byte[]{}, 23) + string;
            VLog.d(ByteStringDecoder.decode(new byte[]{}, 62), string);
        }
    }
}
