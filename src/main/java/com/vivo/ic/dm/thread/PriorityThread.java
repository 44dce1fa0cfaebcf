/*
 * Thread subclass that moves itself to background priority before running its Runnable when the
 * static raisePriority flag is set as run begins. The constructors only forward to Thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class PriorityThread extends Thread {
    // When set, threads switch to THREAD_PRIORITY_BACKGROUND as they start running.
    public static boolean raisePriority = false;
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 64);

    @Override
    public void run() {
        // The flag is read here, when the thread starts running, so changing it later does not
        // affect threads already running.
        if (raisePriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String message = ByteXorDecoder.decode(new byte[]{}, 131) + e.getMessage();
                VLog.i(ByteXorDecoder.decode(new byte[]{}, 127), message);
            }
        }
        // Runs the Runnable given to the constructor, if any, on this thread after the optional
        // priority change.
        super.run();
    }

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name, long stackSize) {
        super(group, runnable, name, stackSize);
    }
}
