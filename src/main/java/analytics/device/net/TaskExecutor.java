package analytics.device.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread the analytics uploads run on, in order.
 */
public class TaskExecutor {
    private static TaskExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
