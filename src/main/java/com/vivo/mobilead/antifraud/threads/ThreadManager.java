/*
 * Keeps one background HandlerThread per worker type plus the main looper, and routes Runnables to
 * the handler for a type number. The constructor, run once under getInstance, starts the threads
 * and fills two maps, thread id to type and type to Handler, which every lookup reads. destroy
 * stops the background loopers and drops the instance, so the next getInstance builds fresh
 * threads.
 */
package com.vivo.mobilead.antifraud.threads;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;

public class ThreadManager {
    private static String threadNamePrefix = "";
    private static int TYPE_1 = 1;
    private static int TYPE_2 = 2;

    /**
     * Type 3 is left out of threadTypes because it maps to the main looper, which is added after
     * the loop instead of a new thread.
     */
    private static int TYPE_MAIN = 3;
    private static int TYPE_4 = 4;
    private static int TYPE_6 = 6;
    private static int TYPE_7 = 7;
    private static int[] threadTypes = new int[]{TYPE_1, TYPE_2, TYPE_4
            ,  TYPE_6, TYPE_7 };
    private static ThreadManager instance;
    // <thread id, thread type>
    private Map<Long, Integer> threadIdToType;
    private SparseArray<Handler> handlersByType;

    private ThreadManager() {
        threadIdToType = new HashMap<>();
        handlersByType = new SparseArray<>();
        int[] types = threadTypes;
        for (int type : types) {
            HandlerThread handlerThread = new HandlerThread(ByteXorDecoder.decode(new byte[]{}, 180) + type);
            handlerThread.start();
            // getLooper blocks until the started thread has prepared its looper, so the handler is
            // bound to that thread.
            Handler serviceHandler = new Handler(handlerThread.getLooper());
            Long threadId = handlerThread.getLooper().getThread().getId();
            threadIdToType.put(threadId, type);
            handlersByType.put(type, serviceHandler);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        long mainId = handler.getLooper().getThread().getId();
        threadIdToType.put(mainId, TYPE_MAIN);
        handlersByType.put(TYPE_MAIN, handler);
    }

    private int getTypeByThreadId(long id) {
        Integer type = threadIdToType.get(id);
        return type == null ? 0 : type;
    }

    public static synchronized void destroy() {
        if (null != instance) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadIdToType.entrySet()) {
                // The main looper is skipped, because quitting it would stop the app's UI thread;
                // only the worker threads are shut down.
                if (entry.getKey() != handler.getLooper().getThread().getId()) {
                    Handler h = instance.getHandler(entry.getValue());
                    h.removeCallbacksAndMessages(null);
                    // quitSafely, from API 18, still runs messages that are already due, while
                    // quit on older versions discards every pending message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        h.getLooper().quitSafely();
                    } else {
                        h.getLooper().quit();
                    }
                }
            }
            instance.threadIdToType.clear();
            instance.handlersByType.clear();
            instance = null;
        }
    }


    public static ThreadManager getInstance() {
        // The whole check runs under the class lock shared with destroy, so concurrent callers get
        // one instance and never see one mid-destroy.
        synchronized (ThreadManager.class) {
            if (null == instance) {
                synchronized (ThreadManager.class) {
                    if (null == instance) {
                        instance = new ThreadManager();
                    }
                }
            }
            return instance;
        }
    }

    public final int getCurrentType() {
        Integer type = threadIdToType.get(Thread.currentThread().getId());
        // A result of 0 means the calling thread is not a managed thread, since no type uses 0.
        return type == null ? 0 : type;
    }

    public final Handler getHandler(int serviceType) {
        return handlersByType.get(serviceType);
    }

    public final void post(Runnable runnable, int serviceType) {
        dispatch(runnable, serviceType, false, 0L, false);
    }


    public final void postDelayed(Runnable runnable, int serviceType, long delayMillis, boolean removeBeforeAdd) {
        dispatch(runnable, serviceType, false, delayMillis, removeBeforeAdd);
    }


    public final void dispatch(Runnable runnable, int serviceType, boolean runInQueue, long delay, boolean removeBeforeAdd) {
        Handler handler = getHandler(serviceType);
        // Unknown types such as 0 or 5 have no handler, so the Runnable is silently dropped.
        if (handler == null) {
            return;
        }
        if (removeBeforeAdd) {
            // Removing first means repeated calls leave a single pending copy of this Runnable.
            handler.removeCallbacks(runnable);
        }
        if (runInQueue) {
            // Front-of-queue posting ignores delay, so the Runnable runs before everything already
            // waiting.
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    /** The server's device id arrived: retries still waiting on the request thread are dropped. */
    public static void onServerIdReceived() {
        // getInstance here recreates the threads if destroy has run before.
        getInstance().getHandler(TYPE_1).removeCallbacksAndMessages(null);
    }
}
