/*
 * A Runnable meant to run repeatedly on a schedule; each run returns at once until done is set,
 * then cancels its own future and fires the listener at most once.
 */
package app.hook.activity;

import java.util.concurrent.ScheduledFuture;

/** A polling task: once marked done it stops polling and calls its listener. */
public class RetryTask implements Runnable {
    /**
     * Volatile, so a flag set on another thread is seen by the thread running the task.
     */
    private volatile boolean done;
    private ScheduledFuture<?> future;
    private Listener listener;

    public interface Listener {
        void onRetry();
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!done || listener == null) {
            return;
        }
        if (future != null) {
            future.cancel(false);
        }
        // The listener is cleared before it is called, so a run that was already queued returns
        // early.
        Listener current = listener;
        listener = null;
        current.onRetry();
    }
}
