/*
 * Runs posted Runnables on one shared handler thread that starts when the class loads. Every
 * static method uses the single Handler bound to that thread's looper. A call made from that
 * thread itself runs the Runnable at once instead of queueing it.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.codec.ByteXorDecoder;

public class BackgroundTasks {
    private static HandlerThread thread = new PriorityHandlerThread(ByteXorDecoder.decode(new byte[]{}, 141));
    private static Handler handler;
    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public interface Callback2 {
        public void onResult(Object object);
    }

    public static void postReplacingWhat(int what, Runnable runnable) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long delay,
                                               int priority) {
        // Sets the priority of the shared thread itself, so it stays in force for every task that
        // follows, not just this one.
        thread.setPriority(priority);
        // On the handler thread the Runnable runs inline and the delay is ignored.
        if (thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
