/*
 * One shared instance keeps at most one pending report per key. The delayed timer, a click and a
 * cancel each try to remove it, and only the one that removes it may run it, so each scheduled
 * report runs at most once.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdConfig;

import java.util.HashMap;
import java.util.Map;

/** Sends an ad's show report after a delay, keyed by the show time; a click sends it at once, a close drops it. */
public class DelayReportManager {
    private static final DelayReportManager INSTANCE = new DelayReportManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> pending = new HashMap<>();

    public static DelayReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final long key, final Runnable report, long delayMs, AdConfig adConfig) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (take(key) != null) {
                    report.run();
                }
            }
        };
        // The map holds the report itself; the wrapper posted to the handler runs it only if the
        // entry is still there.
        pending.put(key, report);
        handler.postDelayed(task, delayMs);
    }

    public void markClicked(long key) {
        Runnable report = take(key);
        if (report != null) {
            report.run();
        }
    }

    public void cancel(long key) {
        take(key);
    }

    private synchronized Runnable take(long key) {
        return pending.remove(key);
    }
}
