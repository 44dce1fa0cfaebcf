package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The one background thread pool
public final class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
