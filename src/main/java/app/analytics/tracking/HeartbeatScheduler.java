/*
 * Runs a repeating timer on one background thread that tracks a "heartbeat" event through
 * AnalyticsManager. Calls to start and stop are synchronized and keep at most one scheduled task.
 */
package app.analytics.tracking;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Tracks a heartbeat event each minute while the pipeline runs.
 */
public class HeartbeatScheduler {
    private static HeartbeatScheduler instance;

    /**
     * A single thread, so beats never overlap and run off the main thread.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> task;

    public static synchronized HeartbeatScheduler getInstance() {
        if (instance == null) {
            instance = new HeartbeatScheduler();
        }
        return instance;
    }

    public synchronized void start() {
        // Repeated starts are ignored while a task exists, so the rate stays one beat a minute.
        if (task != null) {
            return;
        }
        task = timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().trackEvent("heartbeat", new HashMap<String, Object>());
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (task != null) {
            // cancel(false) lets a beat already running finish; clearing the task lets a later
            // start schedule anew.
            task.cancel(false);
            task = null;
        }
    }
}
