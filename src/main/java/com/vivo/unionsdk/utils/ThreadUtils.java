package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The SDK's main-thread handler and worker threads. */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "unionsdk");
        }
    };
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sWorker = Executors.newCachedThreadPool(sThreadFactory);

    public static void runOnUiThread(SafetyTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sUiHandler.post(task);
        }
    }

    public static void runOnUiThread(long delay, SafetyTask task) {
        sUiHandler.postDelayed(task, delay);
    }

    public static void removeFromUiThread(SafetyTask task) {
        sUiHandler.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        sWorker.execute(task);
    }
}
