/*
 * Stores cached DNS resolution records in a per-app SQLite database and reads them back. The
 * constructor builds the database file name from an optional app id and an optional suffix, and
 * SQLiteOpenHelper calls onCreate or onUpgrade when the file is first opened. loadAll turns every
 * row into an entry flagged as coming from cache. saveAll and saveRecord insert entries whose
 * sequence is -1 and update the others by sequence, and removeAll and deleteExpired delete rows.
 * Each public operation opens the database and closes it before returning; an Exception is
 * swallowed and logged only when internal logging is on, so callers get partial lists, skipped
 * writes or -1 rather than errors.
 */
package com.vivo.httpdns.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class DnsCacheHelper extends SQLiteOpenHelper {
    private static final String logTag = null;
    private static final String logPrefix = null;
    /**
     * Passed to SQLiteOpenHelper. Raising it makes existing files go through onUpgrade, and
     * lowering it reaches the empty onDowngrade.
     */
    private static final int DB_VERSION = 2;
    /**
     * Built once in the constructor and appended to every error message, so a log line shows which
     * app id's database failed.
     */
    private final String dbTag;

    public DnsCacheHelper(Context context, String appId, String suffix) {
        // The app id part is added only when appId is non-empty, and the suffix part only when
        // suffix is non-empty, so each app id and suffix pair gets its own database file.
        super(context, ByteXorDecoder.decode(new byte[]{}, 1) + (TextUtils.isEmpty(appId) ? "" : ByteXorDecoder.decode(new byte[]{}, 33) + appId) + (!TextUtils.isEmpty(suffix) ? ByteStringDecoder.decode(new byte[]{}, 89) + suffix : "") + ByteStringDecoder.decode(new byte[]{}, 152), (SQLiteDatabase.CursorFactory) null, DB_VERSION);
        this.dbTag = ByteStringDecoder.decode(new byte[]{}, 169) + appId;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // A failure here is only logged, which leaves the database without its schema, so
            // later queries fail inside their own catch blocks.
            sqLiteDatabase.execSQL(ByteXorDecoder.decode(new byte[]{}, 18));
        } catch (Exception e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 7), ByteStringDecoder.decode(new byte[]{}, 94) + this.dbTag, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Nothing runs when the versions match. Otherwise one statement runs inside a transaction,
        // and onCreate then rebuilds the schema.
        if (oldVersion != newVersion) {
            try {
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.execSQL(ByteStringDecoder.decode(new byte[]{}, 219));
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                // Runs after endTransaction, so the schema is created outside the transaction that
                // has just been committed.
                onCreate(sqLiteDatabase);
            } catch (Exception e) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 152), ByteStringDecoder.decode(new byte[]{}, 102) + this.dbTag, e);
                }
            }
        }
    }

    /**
     * Overridden with an empty body because SQLiteOpenHelper's default onDowngrade throws, and
     * that would make opening a newer file with DB_VERSION fail.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns a new list that is empty when there are no rows. If reading fails partway, the
     * entries read before the failure are still returned.
     */
    public List<DnsCacheEntry> loadAll() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<DnsCacheEntry> records = new ArrayList<>();
        try {
            db = getReadableDatabase();
            cursor = db.query(ByteXorDecoder.decode(new byte[]{}, 51), (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            // The count check is needed because the do-while reads columns before it moves; on an
            // empty cursor, moveToFirst fails and the reads would throw.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DnsCacheEntry record = new DnsCacheEntry();
                    record.setSequence(cursor.getLong(cursor.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 45))));
                    record.setDomain(cursor.getString(cursor.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 32))));
                    // The IP list is kept as one joined string. splitToArray reverses the
                    // NetUtils.join used by saveAll and saveRecord.
                    record.setIps(NetUtils.splitToArray(cursor.getString(cursor.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 236)))));
                    record.setType(cursor.getInt(cursor.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 56))));
                    record.setTtl(cursor.getInt(cursor.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 7))));
                    record.setTimestamp(cursor.getLong(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 109))));
                    record.setState(cursor.getInt(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 200))));
                    record.setCacheKey(cursor.getString(cursor.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 117))));
                    // Marks each loaded entry as restored from disk rather than newly resolved.
                    record.setFromCache(true);
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 137) + this.dbTag, e2);
            }
            if (cursor != null) {
                closeQuietly(cursor);
            }
            // On failure, the cursor and database are closed and the entries collected so far are
            // returned.
            if (db != null) {
                closeQuietly(db);
                return records;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                closeQuietly(cursor);
            }
            if (db != null) {
                closeQuietly(db);
            }
            throw th;
        }
        // On the normal path the cursor is closed before the database that owns it.
        if (cursor != null) {
            closeQuietly(cursor);
        }
        if (db != null) {
            closeQuietly(db);
        }
        return records;
    }

    /**
     * All inserts and updates share one transaction, so they are committed together only if every
     * statement succeeds. Any Exception leaves the transaction unmarked, and endTransactionQuietly
     * then rolls it back.
     */
    public void saveAll(List<DnsCacheEntry> records) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (DnsCacheEntry record : records) {
                ContentValues values = new ContentValues();
                values.put(ByteStringDecoder.decode(new byte[]{}, 228), record.getDomain());
                values.put(ByteXorDecoder.decode(new byte[]{}, 211), NetUtils.join(record.getIps()));
                values.put(ByteStringDecoder.decode(new byte[]{}, 58), record.getCacheKey());
                values.put(ByteXorDecoder.decode(new byte[]{}, 133), Long.valueOf(record.getTimestamp()));
                values.put(ByteXorDecoder.decode(new byte[]{}, 15), Integer.valueOf(record.getType()));
                values.put(ByteXorDecoder.decode(new byte[]{}, 255), Integer.valueOf(record.getTtl()));
                values.put(ByteStringDecoder.decode(new byte[]{}, 129), Integer.valueOf(record.getState()));
                // A sequence of -1 marks an entry that was never stored. insert returns the new
                // row id, which is written back so the next save updates that row. insert also
                // returns -1 on error, so the next save tries to insert again.
                if (record.getSequence() == -1) {
                    record.setSequence(db.insert(ByteStringDecoder.decode(new byte[]{}, 120), (String) null, values));
                } else {
                    // Finds the row by the entry's sequence, passed as a string in the selection
                    // arguments.
                    db.update(ByteXorDecoder.decode(new byte[]{}, 49), values, ByteXorDecoder.decode(new byte[]{}, 231), new String[]{String.valueOf(record.getSequence())});
                }
            }
            // Only marks success. The commit itself happens when endTransactionQuietly runs below.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 239), ByteXorDecoder.decode(new byte[]{}, 29) + this.dbTag, e);
            }
            if (db != null) {
                endTransactionQuietly(db);
                closeQuietly(db);
                return;
            }
        } catch (Throwable th) {
            if (db != null) {
                endTransactionQuietly(db);
                closeQuietly(db);
            }
            throw th;
        }
        if (db != null) {
            endTransactionQuietly(db);
            closeQuietly(db);
        }
    }

    /**
     * Uses the same column mapping and insert-or-update rule as saveAll, but without an explicit
     * transaction, so each call commits on its own.
     */
    public void saveRecord(DnsCacheEntry record) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decode(new byte[]{}, 92), record.getDomain());
            values.put(ByteXorDecoder.decode(new byte[]{}, 50), NetUtils.join(record.getIps()));
            values.put(ByteStringDecoder.decode(new byte[]{}, 0), record.getCacheKey());
            values.put(ByteStringDecoder.decode(new byte[]{}, 133), Long.valueOf(record.getTimestamp()));
            values.put(ByteXorDecoder.decode(new byte[]{}, 79), Integer.valueOf(record.getType()));
            values.put(ByteStringDecoder.decode(new byte[]{}, 115), Integer.valueOf(record.getTtl()));
            values.put(ByteXorDecoder.decode(new byte[]{}, 66), Integer.valueOf(record.getState()));
            if (record.getSequence() == -1) {
                record.setSequence(db.insert(ByteXorDecoder.decode(new byte[]{}, 119), (String) null, values));
            } else {
                db.update(ByteStringDecoder.decode(new byte[]{}, 64), values, ByteStringDecoder.decode(new byte[]{}, 27), new String[]{String.valueOf(record.getSequence())});
            }
        } catch (Exception e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 165), ByteStringDecoder.decode(new byte[]{}, 121) + this.dbTag, e);
            }
            if (db != null) {
                closeQuietly(db);
                return;
            }
        } catch (Throwable th) {
            if (db != null) {
                closeQuietly(db);
            }
            throw th;
        }
        if (db != null) {
            closeQuietly(db);
        }
    }

    /**
     * Deletes each entry's row by its sequence in one transaction, so if any delete throws, none
     * of the deletes are kept.
     */
    public void removeAll(List<DnsCacheEntry> records) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (DnsCacheEntry record : records) {
                db.delete(ByteXorDecoder.decode(new byte[]{}, 11), ByteXorDecoder.decode(new byte[]{}, 163), new String[]{String.valueOf(record.getSequence())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 159), ByteStringDecoder.decode(new byte[]{}, 81) + this.dbTag, e);
            }
            if (db != null) {
                endTransactionQuietly(db);
                closeQuietly(db);
                return;
            }
        } catch (Throwable th) {
            if (db != null) {
                endTransactionQuietly(db);
                closeQuietly(db);
            }
            throw th;
        }
        if (db != null) {
            endTransactionQuietly(db);
            closeQuietly(db);
        }
    }

    /**
     * toSeconds(1) on SECONDS is 1, so expireTime is getCacheTime() taken as seconds. Example: a
     * cache time of 300 and a current time of 1,000,000 s give a threshold of 999,700. The result
     * is the number of rows deleted, or -1 on an Exception.
     */
    public int deleteExpired(Config config) {
        long expireTime = TimeUnit.SECONDS.toSeconds(1) * ((long) config.getCacheTime());
        // Divides currentTimeMillis by 1000, so the threshold is in whole seconds, the same unit
        // as expireTime.
        long threshold = (System.currentTimeMillis() / 1000) - expireTime;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The threshold is the only selection argument, passed as a decimal string.
            int delete = db.delete(ByteXorDecoder.decode(new byte[]{}, 242), ByteStringDecoder.decode(new byte[]{}, 11), new String[]{String.valueOf(threshold)});
            if (db != null) {
                closeQuietly(db);
            }
            return delete;
        } catch (Exception e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 195), ByteXorDecoder.decode(new byte[]{}, 223) + this.dbTag, e);
            }
            if (db != null) {
                closeQuietly(db);
            }
            return -1;
        } catch (Throwable th) {
            if (db != null) {
                closeQuietly(db);
            }
            throw th;
        }
    }

    /**
     * Accepts null and swallows any Throwable from close, so cleanup in the callers' catch and
     * normal paths never replaces their result or rethrown error.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 204), ByteXorDecoder.decode(new byte[]{}, 211), t);
                }
            }
        }
    }

    /**
     * Like the cursor variant. Closing here means every public operation reopens the database
     * through getReadableDatabase or getWritableDatabase.
     */
    public static void closeQuietly(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Throwable t) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 46), t);
                }
            }
        }
    }

    /**
     * Commits if setTransactionSuccessful was called on this transaction and rolls back otherwise.
     * Errors are logged and swallowed so that closeQuietly still runs afterwards.
     */
    public static void endTransactionQuietly(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.endTransaction();
            } catch (Throwable t) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 61), t);
                }
            }
        }
    }

    /**
     * Column-name constants. The methods above build their column names inline rather than reading
     * these fields.
     */
    public static class DnsColumns {
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_HOST = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_IP = null;
        public static final String COLUMN_PORT = null;
        public static final String COLUMN_SEQ = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TTL = null;
        public static final String COLUMN_TYPE = null;
    }
}
