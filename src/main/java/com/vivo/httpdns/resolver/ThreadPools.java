/*
 * Builds a cached thread pool whose threads come from a factory that sets each thread's name and
 * daemon flag.
 */
package com.vivo.httpdns.resolver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.EncodedStringLookup;

public class ThreadPools {

    public static synchronized ExecutorService newCachedThreadPool() {
        SynchronousQueue synchronousQueue = new SynchronousQueue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // With zero core threads and a SynchronousQueue, a task starts a new thread whenever no
        // thread is idle, and idle threads end after 60 seconds. The false flag makes these
        // threads non-daemon.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, timeUnit, synchronousQueue, newThreadFactory(EncodedStringLookup.decode(new byte[]{}, 241), false));
        return threadPoolExecutor;
    }

    public static ThreadFactory newThreadFactory(final String prefix, final boolean daemon) {
        return new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                // Every thread from one factory gets the same name, because no counter is
                // appended.
                Thread thread = new Thread(runnable, prefix);
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }
}
