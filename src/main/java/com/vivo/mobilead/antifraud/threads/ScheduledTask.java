package com.vivo.mobilead.antifraud.threads;

/** A task that starts itself on one of the anti-fraud worker threads (by type), after a delay. */
public abstract class ScheduledTask implements Runnable {
    private final boolean runInQueue;
    private final int serviceType;
    private final long delayMillis;
    private final boolean removeBeforeAdd;

    public ScheduledTask(boolean runInQueue, int serviceType) {
        this(runInQueue, serviceType, false, 0L, false);
    }

    public ScheduledTask(boolean runInQueue, int serviceType, boolean unused, long delayMillis, boolean removeBeforeAdd) {
        this.runInQueue = runInQueue;
        this.serviceType = serviceType;
        this.delayMillis = delayMillis;
        this.removeBeforeAdd = removeBeforeAdd;
    }

    public void start() {
        ThreadManager.getInstance().dispatch(this, serviceType, runInQueue, delayMillis, removeBeforeAdd);
    }
}
