package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The download manager; it is ready once it has been given the application context.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private Context context;
    private final AtomicLong nextId = new AtomicLong(1);
    // The status of each download row, by id (the transfer itself is not written yet).
    private final Map<Long, Integer> statuses = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    // Adds a download row (pending) and gives its id.
    public long start(ContentValues values) {
        long id = nextId.getAndIncrement();
        statuses.put(id, Downloads.Impl.STATUS_PENDING);
        return id;
    }

    public void pause(long id) {
        setStatus(id, Downloads.Impl.STATUS_PAUSED);
    }

    public void resume(long id) {
        setStatus(id, Downloads.Impl.STATUS_PENDING);
    }

    public void cancel(long id) {
        statuses.remove(id);
    }

    private void setStatus(long id, int status) {
        statuses.replace(id, status);
    }
}
