/*
 * Routes Runnables and Callables to one of several shared execution targets: a two-thread pool, a
 * four-thread pool, a cached pool, the main-thread Handler, or one background HandlerThread. Each
 * target sits in its own static holder class, so the JVM builds it the first time that holder is
 * touched and every caller then shares it. The main-thread helpers compare Looper.myLooper() with
 * the main Looper to choose between running inline and posting to a queue.
 */
package com.vivo.mobilead.util.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ThreadUtils2 {

    /**
     * The cached pool starts threads on demand and reuses idle ones; the returned Future yields
     * the callable's result or rethrows its exception wrapped in ExecutionException.
     */
    public static <T> Future<T> submitTask(Callable<T> callable) {
        return CachedPoolHolder.getCachedPool().submit(callable);
    }

    public static void executeBackground(Runnable runnable) {
        HeavyExecutorHolder.getPool().execute(runnable);
    }

    // Hands the task to the pool when called on the main thread, otherwise runs it in place.
    public static void executeOffMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HeavyExecutorHolder.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeLightweight(Runnable runnable) {
        LightExecutorHolder.getPool().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is queued and runs after the caller continues.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getMainHandler().post(runnable);
        }
    }

    /**
     * Removes only pending posts of this exact Runnable instance; a run that has already started
     * is not interrupted.
     */
    public static void cancelMainTask(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    // Drops everything still pending on the worker thread before posting the new task.
    public static void postWorkerDelayed(Runnable runnable, long delayMs) {
        // With a null token, removeCallbacksAndMessages clears every callback and message on the
        // worker handler, including those posted by other callers. So if this is called twice
        // within delayMs, only the second runnable runs.
        WorkerHandlerHolder.getWorkerHandler().removeCallbacksAndMessages(null);
        WorkerHandlerHolder.getWorkerHandler().postDelayed(runnable, delayMs);
    }

    public static void postMainDelayed(Runnable runnable, long delayMs) {
        MainHandlerHolder.getMainHandler().postDelayed(runnable, delayMs);
    }

    /**
     * Same effect as cancelMainTask: pending posts of this instance are removed from the main
     * queue.
     */
    public static void cancelPendingMainTask(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    public static class LightExecutorHolder {
        /**
         * Core and maximum sizes are both 2 and the deque is unbounded, so the pool never grows
         * past two threads and extra tasks wait in the queue instead of being rejected. Because
         * core threads do not time out, the 15 second keep-alive has no effect.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(
                2,
                2,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(ByteXorDecoder.decode(new byte[]{}, 227)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class HeavyExecutorHolder {
        /**
         * Same shape as the light pool but with four fixed threads, so at most four background
         * tasks run at once and the rest queue without limit.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(
                4,
                4,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(ByteStringDecoder.decode(new byte[]{}, 219)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return handler;
        }
    }

    public static class WorkerHandlerHolder {
        private static final HandlerThread thread = new HandlerThread(ByteXorDecoder.decode(new byte[]{}, 1));
        private static Handler handler;

        static {
            // The thread must be started before getLooper, which blocks until the thread's looper
            // is prepared; without the start, no Handler could be bound to it.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getWorkerHandler() {
            return handler;
        }
    }

    public static class CachedPoolHolder {
        /**
         * newCachedThreadPool places no upper bound on the thread count and reclaims threads that
         * stay idle for sixty seconds.
         */
        private static ExecutorService pool = Executors.newCachedThreadPool(
                new NamedThreadFactory(ByteXorDecoder.decode(new byte[]{}, 24)));

        public static ExecutorService getCachedPool() {
            return pool;
        }
    }
}
