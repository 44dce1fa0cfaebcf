/*
 * Names each new thread with the given prefix plus a counter from 1, so the prefix ads gives ads1,
 * ads2 and so on, and marks each thread daemon.
 */
package com.vivo.mobilead.util.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + count.incrementAndGet());
        // Daemon threads do not keep the JVM alive on exit.
        thread.setDaemon(true);
        return thread;
    }
}
