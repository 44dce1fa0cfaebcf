/*
 * Single in-memory manager that maps ids to downloads, each fetched on ThreadManager's executor.
 * start registers a Download and runs it. pause and cancel only change its status, which the
 * worker checks after each read. resume runs the same Download again, which asks for a Range from
 * the current file length. Each run resets the tracked connection, so an earlier worker stops
 * writing and leaves the status alone.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The download manager; it is ready once it has been given the application context. Each started download
 * fetches its URL into its file on the helpers' thread pool; a paused one goes on from the bytes it has.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private Context context;
    /**
     * Entries leave only through cancel, so finished and failed downloads stay here.
     */
    private final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and grow by one per accepted start, which keeps them apart from the -1 that
     * start returns on failure.
     */
    private final AtomicLong nextId = new AtomicLong(1);

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context rather than the one given; a null argument throws here.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    /** Starts a download of the row's URL into its file; -1 if it has none or the manager is not started. */
    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        if (!isInit() || TextUtils.isEmpty(uri) || TextUtils.isEmpty(hint)) {
            return -1L;
        }
        // Example: the hint "a/b.apk" goes to <filesDir>/a/b.apk, while "/data/x.apk" is used as
        // given.
        File file = new File(hint).isAbsolute() ? new File(hint) : new File(context.getFilesDir(), hint);
        // Deleting any old file makes a fresh start fetch from byte 0 instead of sending a Range
        // for leftover bytes.
        file.delete();
        Download download = new Download(uri, file);
        long id = nextId.getAndIncrement();
        downloads.put(id, download);
        // run only queues the fetch, so the id returns at once, and it is already in the map when
        // the fetch starts.
        download.run();
        return id;
    }

    public void resume(long id) {
        Download download = downloads.get(id);
        if (download != null && Downloads.Impl.isStatusPause(download.status)) {
            download.run();
        }
    }

    public void pause(long id) {
        Download download = downloads.get(id);
        if (download != null && Downloads.Impl.isDownloading(download.status)) {
            download.stop(Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public void cancel(long id) {
        Download download = downloads.remove(id);
        if (download != null) {
            download.stop(Downloads.Impl.STATUS_CANCELED);
            download.file.delete();
        }
    }

    private static class Download {
        final String uri;
        final File file;
        /**
         * Volatile because stop writes it on the caller's thread while the worker reads it.
         */
        volatile int status;
        volatile HttpURLConnection connection;

        Download(String uri, File file) {
            this.uri = uri;
            this.file = file;
        }

        void run() {
            connection = null;
            status = Downloads.Impl.STATUS_RUNNING;
            ThreadManager.getInstance().getExecutor().execute(this::fetch);
        }

        // the running fetch stops at its next read
        void stop(int status) {
            this.status = status;
        }

        private void fetch() {
            int result;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(uri).openConnection();
                connection = conn;
                // A 1000-byte file sends bytes=1000-; an empty or missing file sends no Range.
                long have = file.length();
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = conn.getInputStream();
                         OutputStream out = new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // The read comes before the check, so a chunk read just after a pause or
                        // cancel is dropped.
                        while ((n = in.read(buffer)) != -1 && isCurrent(conn)) {
                            out.write(buffer, 0, n);
                        }
                    }
                    result = Downloads.Impl.STATUS_SUCCESS;
                } else {
                    // Other codes, such as 416, become the status as they are.
                    result = code;
                }
            } catch (IOException e) {
                VLog.i("DownloadManager", uri + ": " + e);
                result = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Only a worker that is still current records its result, so a pause or cancel is not
            // overwritten.
            if (isCurrent(conn)) {
                status = result;
            }
        }

        private boolean isCurrent(HttpURLConnection conn) {
            return connection == conn && status == Downloads.Impl.STATUS_RUNNING;
        }
    }
}
