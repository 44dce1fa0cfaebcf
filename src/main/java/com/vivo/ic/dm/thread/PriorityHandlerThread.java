/*
 * Handler thread whose one-argument constructor reads PriorityThread.raisePriority when it is
 * built and logs the choice. It starts the looper at background priority when the flag is set and
 * at default priority otherwise. The two-argument constructor takes the priority as given.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class PriorityHandlerThread extends HandlerThread {

    public PriorityHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

    private static boolean shouldRaisePriority(String name) {
        boolean should = PriorityThread.raisePriority;
        String message = ByteXorDecoder.decode(new byte[]{}, 27) + should + ByteXorDecoder.decode(new byte[]{}, 226) + name;
        VLog.d(ByteStringDecoder.decode(new byte[]{}, 40), message);
        return should;
    }
}
