/*
 * Lazily built singleton with two ways to run work: a thread pool for one-off Runnables and named
 * handler threads for ordered ones. Each name maps to a PriorityHandlerThread with a
 * WatchdogHandler. The pair is created on first use and removed by quitHandler, which the watchdog
 * calls itself once idle; the next post under that name starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ThreadManager {
    public static final int MODE_IMMEDIATE = 1;
    public static final int MODE_DELAYED = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);
        public Thread newThread(Runnable runnable) {
            // Pool threads are PriorityThreads named with a fixed prefix plus a counter starting
            // at 1, so they honour the raisePriority flag.
            return new PriorityThread(runnable, ByteStringDecoder.decode(new byte[]{}, 216) + threadCount.getAndIncrement());
        }
    };

    private static ThreadManager instance = null;
    private static final String TAG = ByteXorDecoder.decode(new byte[]{}, 184);

    private final ExecutorService executor;
    private final ConcurrentHashMap<String, WatchdogHandler> handlers = new ConcurrentHashMap<>();

    private ThreadManager() {

        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        // With a SynchronousQueue no task waits in a queue. Once four threads exist, each execute
        // hands the task to an idle thread or, if none is waiting, starts another, with no
        // practical upper bound.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                        MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                        queue, THREAD_FACTORY);
        // Core threads also time out, so after 10 seconds without work the pool shrinks to zero
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public synchronized static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private synchronized Handler getHandler(String handler) {
        Handler ret = handlers.get(handler);
        if (ret == null) {
            String message = ByteStringDecoder.decode(new byte[]{}, 29) + handler;
            VLog.d(ByteXorDecoder.decode(new byte[]{}, 110), message);

            HandlerThread thread = new PriorityHandlerThread(handler);
            thread.start();
            // The handler keeps the name so that, once idle, it can ask this manager to remove and
            // quit exactly this entry.
            ret = new WatchdogHandler(handler, thread.getLooper());
            handlers.put(handler, (WatchdogHandler) ret);
        }
        return ret;
    }

    public synchronized void quitHandler(String handler) {
        String message = ByteXorDecoder.decode(new byte[]{}, 148) + handler;
        VLog.d(ByteXorDecoder.decode(new byte[]{}, 43), message);

        WatchdogHandler handler1 = handlers.remove(handler);
        if (handler1 != null && handler1.getLooper() != null) {
            // quitSafely lets messages that are already due run but drops ones scheduled for
            // later, so delayed posts made before the quit never run.
            handler1.getLooper().quitSafely();
        }
    }

    public synchronized void post(Runnable runnable, String handler) {
        getHandler(handler).post(runnable);
    }

    public synchronized void postDelayed(Runnable runnable, String handler, long delay) {
        getHandler(handler).postDelayed(runnable, delay);
    }

    public synchronized void postReplacing(Runnable runnable, String handler, int what) {
        Handler handler1 = getHandler(handler);
        // Dropping pending messages with the same what first keeps at most one queued message per
        // what; a what of 0 also drops plain posts, which carry what 0.
        handler1.removeMessages(what);
        Message obtain = Message.obtain(handler1, runnable);
        obtain.what = what;
        obtain.sendToTarget();
    }

    public synchronized void postReplacingDelayed(Runnable runnable, String handler, int what, long delay) {
        Handler handler1 = getHandler(handler);
        handler1.removeMessages(what);
        Message obtain = Message.obtain(handler1, runnable);
        obtain.what = what;
        handler1.sendMessageDelayed(obtain, delay);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
