/*
 * Shares one cached thread pool, which starts threads as tasks need them and reuses idle ones;
 * both getters return that same pool.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
