package com.vivo.httpdns.resolver;

/**
 * A named unit of background work; its thread carries the name while it runs.
 */
public abstract class BaseTask implements Runnable {

    private final String name;

    public BaseTask(String name, Object... args) {
        this.name = String.format(name, args);
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public abstract void execute();
}
