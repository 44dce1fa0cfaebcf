/*
 * Keeps a store of ad records in one SQLite database and runs the inserts, status updates and
 * deletes for it on a dedicated background thread. Writes are posted to that thread's Handler and
 * do nothing until init has created the helper and started the thread, while queryAll reads on the
 * caller's thread. Every operation opens the database through openDatabase and releases it through
 * closeDatabase, and a shared reference count decides when the connection is really opened and
 * closed. The value insert stores in a record's deadline field is what update and delete later
 * match rows against.
 */
package com.vivo.mobilead.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AdDatabaseManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AdDatabaseManager instance;

    private HandlerThread workerThread;

    private Handler workerHandler;

    private DbHelper dbHelper;

    private SQLiteDatabase database;

    /**
     * Number of openDatabase calls not yet matched by closeDatabase; the connection is opened when
     * it rises to 1 and closed when it falls back to 0.
     */
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * The unlocked null check keeps later calls cheap, and the second check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static AdDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (AdDatabaseManager.class) {
                if (instance == null) {
                    instance = new AdDatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成工作线程，处理Db逻辑
     * @param context
     */
    public synchronized void init(Context context) {
        // Holding the application context rather than the given one keeps the helper from pinning
        // a shorter-lived context for the lifetime of the singleton.
        dbHelper = new DbHelper(context.getApplicationContext());

        workerThread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 43));
        workerThread.start();
        // The Handler is bound to the new thread's Looper, so every runnable posted by insert,
        // update and delete runs one at a time, in posting order, on that single thread.
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Synchronized together with closeDatabase so that queryAll on a caller thread and the worker
     * thread never interleave the count change with opening or closing the connection. Returns
     * null before init without touching the count.
     */
    private synchronized SQLiteDatabase openDatabase() {

        SQLiteDatabase result = null;

        if (dbHelper == null ) {
            LogUtils.logError(ByteXorDecoder.decode(new byte[]{}, 51), ByteStringDecoder.decode(new byte[]{}, 189));
            return null;
        }

        // Only the first opener creates the connection; for example, with two overlapping users
        // the count goes 1 then 2, and the second simply gets the same database.
        if (refCount.incrementAndGet() == 1) {

            result = dbHelper.getWritableDatabase();
            database = result;
        }

        return database;
    }

    /**
     * Must be called once for every openDatabase call that got past the helper check, including
     * ones that failed, or the count stays above zero and the connection is never closed.
     */
    private synchronized void closeDatabase() {

        if (dbHelper == null ) {
            LogUtils.logError(ByteXorDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 161));
            return;
        }

        // The count is raised before getWritableDatabase runs, so when opening throws, the field
        // stays null, and this branch still lowers the count to keep it balanced.
        if (database == null) {
            LogUtils.logError(ByteXorDecoder.decode(new byte[]{}, 67), ByteXorDecoder.decode(new byte[]{}, 155));
            refCount.decrementAndGet();
            return;
        }

        try {
            // Continuing the earlier example, the first close takes the count from 2 to 1 and
            // leaves the connection open; the second takes it to 0, closes it and clears the field
            // so the next open starts fresh.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
            // close failures are ignored
        }
    }

    /**
     * 插入新的数据行
     * @param info
     */
    public void insert(final AdInfo info) {
        // Before init there is no worker thread, and the record is silently dropped instead of
        // being queued.
        if (workerHandler == null) {
            return;
        }

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                String tag = ByteXorDecoder.decode(new byte[]{}, 253) + System.currentTimeMillis();
                LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 60), tag);
                if (info == null) {
                    return;
                }

                try {
                    LogUtils.logError(ByteXorDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 53) + info.getSourceUrl() + ByteXorDecoder.decode(new byte[]{}, 211) + info.getToken() + ByteStringDecoder.decode(new byte[]{}, 45) + info.getIconUrl());
                    // Every successful open here is paired with the close in the finally block,
                    // whether the insert succeeds or throws.
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = buildValues(info);

                    long newRowId = db.insert(ByteStringDecoder.decode(new byte[]{}, 42), null, values);

                    // Whatever SQLiteDatabase.insert returns becomes the record's deadline field,
                    // so a failed insert leaves it at -1; update and delete later use this value
                    // to find the row.
                    info.setDeadline(newRowId);
                    LogUtils.logError(ByteXorDecoder.decode(new byte[]{}, 243), ByteXorDecoder.decode(new byte[]{}, 76) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 177) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * 更新指定的数据行
     * @param info
     */
    public void update (final AdInfo info) {

        // Like insert, this is a no-op until init has created the worker Handler.
        if (workerHandler == null) {
            return;
        }

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (info == null) {
                    return;
                }

                try {
                    LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 182),
                            ByteXorDecoder.decode(new byte[]{}, 56) + info.getSourceUrl()
                                    + ByteStringDecoder.decode(new byte[]{}, 80) + info.getToken()
                                    + ByteStringDecoder.decode(new byte[]{}, 94) + info.getDeadline()
                                    + ByteStringDecoder.decode(new byte[]{}, 238) + info.getStatus());

                    SQLiteDatabase db = openDatabase();

                    ContentValues values = new ContentValues();
                    // Only the status column is written; every other stored field of the row is
                    // left unchanged.
                    values.put(ByteXorDecoder.decode(new byte[]{}, 254), info.getStatus());

                    // The row is chosen by appending the record's deadline value directly to the
                    // clause text, the value that insert set from the new row id.
                    String whereClause = ByteXorDecoder.decode(new byte[]{}, 126) + info.getDeadline();

                    int count = db.update(
                            ByteStringDecoder.decode(new byte[]{}, 197),
                            values,
                            whereClause,
                            null);

                    // Reports whether any row matched; zero matches is only logged, not treated as
                    // an error.
                    LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 98), ByteStringDecoder.decode(new byte[]{}, 33) + info.getDeadline() + ByteXorDecoder.decode(new byte[]{}, 231) + (count > 0));
                } catch (Exception e) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 245), ByteXorDecoder.decode(new byte[]{}, 179) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * 查询所有支持的数据
     */
    public List<AdInfo> queryAll() {
        // Runs synchronously on the calling thread rather than on the worker, and returns an empty
        // list if the query fails or finds nothing.
        List<AdInfo> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            try {
                // Before init, openDatabase returns null and the query throws; the inner catch
                // logs it, and the list stays empty.
                cursor = queryRecords(openDatabase());
                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        int adType = cursor.getInt(cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 18)));
                        // A negative stored ad type is replaced by 5, so a row holding -1 comes
                        // back as type 5.
                        if (adType < 0) {
                            adType = 5;
                        }
                        long createTime = cursor.getLong(
                                cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 38)));
                        String sourceUrl = cursor.getString(
                                cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 167)));

                        String token = cursor.getString(
                                cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 50)));
                        long deadline = cursor.getLong(
                                cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 179)));
                        int status = cursor.getInt(
                                cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 13)));

                        String title = cursor.getString(cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 109)));
                        String content = cursor.getString(cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 237)));
                        String iconUrl = cursor.getString(cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, 221)));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(ByteXorDecoder.decode(new byte[]{}, 31)));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, 31)));

                        // The six core fields go through the constructor; the display fields are
                        // set afterwards because the constructor does not take them.
                        AdInfo info = new AdInfo(sourceUrl, token, createTime, adType, status, deadline);
                        info.setTitle(title);
                        info.setContent(content);
                        info.setIconUrl(iconUrl);
                        info.setWidth(width);
                        info.setHeight(height);

                        list.add(info);
                    }
                } else {
                    LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 151), ByteXorDecoder.decode(new byte[]{}, 177));
                }
            } catch (Exception e) {
                LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 29), ByteXorDecoder.decode(new byte[]{}, 18), e);
            }
        } catch (Throwable t) {
            // release the cursor and the database before passing the error on
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 180), ByteXorDecoder.decode(new byte[]{}, 68), closeError);
                }
            }
            // Only throwables that the inner catch does not handle reach here, such as errors; the
            // cursor and the connection are still released before the throwable is rethrown.
            closeDatabase();
            throw t;
        }

        // Normal path: the cursor is closed before the database so that its reference is released
        // first, and a close failure is only logged.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 33), e);
            }
        }
        // Balances the openDatabase call made for the query, even when the query threw or returned
        // no cursor.
        closeDatabase();

        String msg = ByteStringDecoder.decode(new byte[]{}, 104) + list.size();
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 181), msg);

        return list;
    }

    /**
     * 删除指定数据
     * @param info
     */
    public void delete(final AdInfo info) {

        // Deletion runs on the worker thread like the other writes and does nothing before init.
        if (workerHandler == null) {
            return;
        }

        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (info == null) {
                    return;
                }

                try {
                    LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 204),
                            ByteStringDecoder.decode(new byte[]{}, 91) + info.getSourceUrl()
                                    + ByteStringDecoder.decode(new byte[]{}, 176) + info.getToken()
                                    + ByteXorDecoder.decode(new byte[]{}, 48) + info.getDeadline()
                                    + ByteXorDecoder.decode(new byte[]{}, 116) + info.getStatus());

                    SQLiteDatabase db = openDatabase();

                    ContentValues values = new ContentValues();
                    values.put(ByteStringDecoder.decode(new byte[]{}, 110), 2);

                    // As in update, the row is matched on the record's deadline value appended to
                    // the clause text.
                    String whereClause = ByteXorDecoder.decode(new byte[]{}, 176) + info.getDeadline();

                    // The row is removed outright, and a miss is only reported through the logged
                    // boolean.
                    int count = db.delete(ByteXorDecoder.decode(new byte[]{}, 7),
                            whereClause,
                            null);

                    LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 252), ByteXorDecoder.decode(new byte[]{}, 239) + info.getDeadline() + ByteXorDecoder.decode(new byte[]{}, 152) + (count > 0));
                } catch (Exception e) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 4), ByteXorDecoder.decode(new byte[]{}, 52) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Maps every persisted field of the record to a column for insertion; the row id is not among
     * them, because the database assigns it.
     */
    private ContentValues buildValues(AdInfo info) {
        ContentValues values = new ContentValues();
        String sourceUrl = info.getSourceUrl();
        values.put(ByteStringDecoder.decode(new byte[]{}, 205), sourceUrl);

        Integer adType = info.getAdType();
        values.put(ByteStringDecoder.decode(new byte[]{}, 242), adType);

        Long createTime = info.getCreateTime();
        values.put(ByteStringDecoder.decode(new byte[]{}, 154), createTime);

        Integer status = info.getStatus();
        values.put(ByteStringDecoder.decode(new byte[]{}, 65), status);

        String token = info.getToken();
        values.put(ByteXorDecoder.decode(new byte[]{}, 240), token);

        String title = info.getTitle();
        values.put(ByteStringDecoder.decode(new byte[]{}, 205), title);
        String content = info.getContent();
        values.put(ByteXorDecoder.decode(new byte[]{}, 177), content);
        Integer width = info.getWidth();
        values.put(ByteStringDecoder.decode(new byte[]{}, 125), width);
        Integer height = info.getHeight();
        values.put(ByteStringDecoder.decode(new byte[]{}, 42), height);

        // The icon column is set only for a non-empty URL, so an empty or null URL leaves that
        // column out of the insert entirely.
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            String iconUrl = info.getIconUrl();
            values.put(ByteStringDecoder.decode(new byte[]{}, 237), iconUrl);
        }
        return values;
    }

    /**
     * Builds the row filter from three pieces joined with no separators, passes no selection
     * arguments, and returns every column of the matching rows in the database's own order.
     */
    private Cursor queryRecords(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(ByteStringDecoder.decode(new byte[]{}, 229))
                .append(ByteXorDecoder.decode(new byte[]{}, 68))
                .append(ByteStringDecoder.decode(new byte[]{}, 196));

        String selection = sb.toString();
        return db.query(
                ByteStringDecoder.decode(new byte[]{}, 95),
                null,
                selection,
                null,
                null,
                null,
                null
                );
    }

}
