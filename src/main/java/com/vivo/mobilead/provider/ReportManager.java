/*
 * Looks up a set of identifier values through a ProviderHelper on a dedicated worker thread,
 * caches them in static fields, and counts how many lookups returned a value and how many returned
 * null. Callers get the singleton through getInstance, which first confirms through a reflective
 * query that the feature is enabled, then call a load method. A load method posts a message to the
 * worker handler and blocks on a shared lock for up to 2000 ms until the handler has answered it.
 * Content observers registered after the first lookup repost the same queries when the underlying
 * data changes, and every 600 seconds the counters are written back through the ProviderHelper as
 * one record and reset to zero.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ReportManager {
    /**
     * Worker thread and handler are created once, in the constructor; every lookup goes through
     * this handler, so queries run one at a time in posting order.
     */
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    /**
     * Application context captured on the first initInstance call with a non-null context; later
     * contexts are ignored.
     */
    private static Context appContext;
    /**
     * Only ever cached as true; while it is false, isEnabled repeats the reflective check on each
     * call.
     */
    private static boolean enabled;
    /**
     * Cached lookup results. The handler overwrites primaryId and fallbackId with whatever the
     * query returns, including null, while secondaryId and tertiaryId keep their old value when
     * the query returns null.
     */
    private static String primaryId;
    private static String secondaryId;
    private static String tertiaryId;
    private static String fallbackId;
    /**
     * Each observer is registered at most once, guarded by the synchronized registerObserver.
     */
    private static ValueObserver globalObserver;
    private static ValueObserver localObserver;
    private static ValueObserver namedObserver;
    private static volatile ReportManager instance;
    private static volatile ProviderHelper database;
    /**
     * Per-type tallies of lookup results. Types 0, 1 and 2 are counted by the load methods when a
     * caller reads a value, and types 8, 9 and 10 by the worker handler after each query; Valid
     * means non-null and Empty means null.
     */
    private static int zeroValidCount = 0;
    private static int zeroEmptyCount = 0;
    private static int oneValidCount = 0;
    private static int oneEmptyCount = 0;
    private static int twoValidCount = 0;
    private static int twoEmptyCount = 0;
    private static int eightValidCount = 0;
    private static int eightEmptyCount = 0;
    private static int nineValidCount = 0;
    private static int nineEmptyCount = 0;
    private static int tenValidCount = 0;
    private static int tenEmptyCount = 0;
    /**
     * Ticket counters guarded by lock: postedCount rises on every posted lookup and answeredCount
     * on every handled one. The handler processes messages in order, so answeredCount reaching a
     * message's ticket means that message has been handled.
     */
    private static int postedCount = 0;
    private static int answeredCount = 0;
    /**
     * Monitor shared by postMessage, postAndWait and the worker handler for the ticket counters
     * and the wait/notify handshake.
     */
    private static Object lock = new Object();

    /**
     * Runs only inside initInstance's double-checked block after appContext has been set, so the
     * ProviderHelper receives a non-null context.
     */
    private ReportManager() {
        startWorkerThread();
        database = new ProviderHelper(appContext);
        ReportManager.getAppVersionCode(appContext);
    }

    private static void startWorkerThread() {
        workerThread = new HandlerThread(ByteXorDecoder.decode(new byte[]{}, 47));
        workerThread.start();
        // Handler bound to the worker thread's looper, so handleMessage always runs there and
        // never on the caller's thread.
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // What 11 is the only code postMessage sends. Any other message is logged and does
                // not advance answeredCount.
                if (msg.what == 11) {
                    int type = msg.getData()
                            .getInt(ByteStringDecoder.decode(new byte[]{}, 56));
                    String state = msg.getData()
                            .getString(ByteXorDecoder.decode(new byte[]{}, 201));
                    // The query and its result handling are wrapped so that an exception is logged
                    // and the answer counter below is still incremented. A waiting caller
                    // therefore returns at once instead of running into the timeout.
                    try {
                        String DataValue = ReportManager.getDatabase()
                                .queryValue(type, state);
                        switch (type) {
                            // Type 0 stores the result even when it is null, then counts it under
                            // type 8.
                            case 0:
                                ReportManager.setPrimaryId(DataValue);
                                ReportManager.recordReport(8, ReportManager.getPrimaryId());
                                break;
                            case 1:
                                if (DataValue != null) {
                                    ReportManager.setSecondaryId(DataValue);
                                } else {
                                    DebugLog.logError(ByteXorDecoder.decode(new byte[]{}, 88),
                                            ByteXorDecoder.decode(new byte[]{}, 45));
                                }
                                ReportManager.recordReport(9, ReportManager.getSecondaryId());
                                break;
                            case 2:
                                if (DataValue != null) {
                                    ReportManager.setTertiaryId(DataValue);
                                } else {
                                    DebugLog.logError(ByteXorDecoder.decode(new byte[]{}, 29),
                                            ByteXorDecoder.decode(new byte[]{}, 4));
                                }
                                ReportManager.recordReport(10, ReportManager.getTertiaryId());
                                break;
                            // Type 4 stores the result unconditionally and is not counted.
                            case 4:
                                ReportManager.setFallbackId(DataValue);
                                break;
                            case 5:
                                if (DataValue != null) {
                                    ReportManager.echoSecond(DataValue);
                                } else {
                                    DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, 247),
                                            ByteStringDecoder.decode(new byte[]{}, 109));
                                }
                                break;
                            case 3:
                                if (DataValue != null) {
                                    ReportManager.echoFirst(DataValue);
                                } else {
                                    DebugLog.logError(ByteXorDecoder.decode(new byte[]{}, 112),
                                            ByteStringDecoder.decode(new byte[]{}, 21));
                                }
                        }
                    } catch (Exception e) {
                        String msg1 = ByteStringDecoder.decode(new byte[]{}, 28) + e.toString();
                        DebugLog.logError(ByteXorDecoder.decode(new byte[]{}, 6), msg1);
                    }
                    // Counting the answer and waking all waiters under the lock completes the
                    // handshake with postAndWait; each waiter rechecks its own ticket.
                    synchronized (getLock()) {
                        answeredCount++;
                        getLock().notifyAll();
                    }
                } else {
                    DebugLog.logError(ByteXorDecoder.decode(new byte[]{}, 224),
                            ByteXorDecoder.decode(new byte[]{}, 81));
                }
            }
        };
    }

    /**
     * Returns null when the feature check fails, so callers must handle a null manager; the check
     * is retried on each call until it succeeds.
     */
    public static ReportManager getInstance(Context context) {
        if (!isEnabled()) {
            return null;
        }
        return initInstance(context);
    }

    /**
     * Unlike getInstance, this skips the enabled check. It returns null only when no context has
     * been stored yet and the given one is null. The singleton is built with double-checked
     * locking on the volatile instance field, and the upload schedule starts once, together with
     * it.
     */
    public static ReportManager initInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            // Prefers the application context so the static reference does not hold on to an
            // activity or service, and falls back to the given context when there is none.
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext != null ? applicationContext : context;
        }
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                    instance.scheduleUpload();
                }
            }
        }
        return instance;
    }

    private void scheduleUpload() {
        // Single-thread scheduler: the first run comes after 600 seconds, and each later run 600
        // seconds after the previous one finishes.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int Valid0 = ReportManager.getZeroValidCount();
                int Invalid0 = ReportManager.getZeroEmptyCount();
                int Valid8 = ReportManager.getEightValidCount();
                int Invalid8 = ReportManager.getEightEmptyCount();
                int totalCount = Valid0 + Invalid0 + Valid8 + Invalid8
                        + ReportManager.getOneValidCount() + ReportManager.getOneEmptyCount()
                        + ReportManager.getNineValidCount() + ReportManager.getNineEmptyCount()
                        + ReportManager.getTwoValidCount() + ReportManager.getTwoEmptyCount()
                        + ReportManager.getTenValidCount() + ReportManager.getTenEmptyCount();
                // Nothing is written when every counter is zero.
                if (totalCount > 0) {
                    ContentValues values = new ContentValues();
                    // Each record field pairs a caller-side type with its worker-side type: (0,
                    // 8), (1, 9) and (2, 10). For example, zero counts of 3 valid and 1 empty with
                    // eight counts of 2 valid and 0 empty give the digits 3, 1, 2, 0 joined by
                    // separators.
                    String countString = ReportManager.buildCountString(ReportManager.this, Valid0, Invalid0, Valid8, Invalid8);
                    values.put(ByteStringDecoder.decode(new byte[]{}, 252),
                            countString);
                    Valid0 = ReportManager.getOneValidCount();
                    Invalid0 = ReportManager.getOneEmptyCount();
                    Valid8 = ReportManager.getNineValidCount();
                    Invalid8 = ReportManager.getNineEmptyCount();
                    countString = ReportManager.buildCountString(ReportManager.this, Valid0, Invalid0, Valid8, Invalid8);
                    values.put(ByteStringDecoder.decode(new byte[]{}, 154),
                            countString);
                    Valid0 = ReportManager.getTwoValidCount();
                    Invalid0 = ReportManager.getTwoEmptyCount();
                    Valid8 = ReportManager.getTenValidCount();
                    Invalid8 = ReportManager.getTenEmptyCount();
                    countString = ReportManager.buildCountString(ReportManager.this, Valid0, Invalid0, Valid8, Invalid8);
                    values.put(ByteXorDecoder.decode(new byte[]{}, 59),
                            countString);
                    // All three fields go out as a single row through insertRecords with type 7.
                    ContentValues countValues[] = {values};
                    ReportManager.getDatabase()
                            .insertRecords(7, ByteStringDecoder.decode(new byte[]{}, 65),
                                    countValues);
                    // Each setter returns the value it stored, so the 0 passed to the first call
                    // flows through the rest. Together the two chains zero all twelve counters
                    // after the record is written.
                    int reset = ReportManager.setTwoEmptyCount(0);
                    reset = ReportManager.setTwoValidCount(reset);
                    reset = ReportManager.setOneEmptyCount(reset);
                    reset = ReportManager.setOneValidCount(reset);
                    reset = ReportManager.setZeroEmptyCount(reset);
                    ReportManager.setZeroValidCount(reset);
                    reset = ReportManager.setTenEmptyCount(0);
                    reset = ReportManager.setTenValidCount(reset);
                    reset = ReportManager.setNineEmptyCount(reset);
                    reset = ReportManager.setNineValidCount(reset);
                    reset = ReportManager.setEightEmptyCount(reset);
                    ReportManager.setEightValidCount(reset);
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * Public entry the handler uses to tally a worker-side result; delegates to countReport.
     */
    public static void recordReport(int type, String value) {
        countReport(type, value);
    }


    /**
     * Adds one to the Empty counter of the given type when data is null, and to its Valid counter
     * otherwise. Only types 0, 1, 2, 8, 9 and 10 are tallied; any other type is ignored.
     */
    private static void countReport(int infoType, String data) {
        switch (infoType) {
            case 0 :
                if (data == null) {
                    ReportManager.zeroEmptyCount++;
                }  else {
                    zeroValidCount++;
                }
                break;
            default:
                switch (infoType) {
                    case 8:
                        if (data == null) {
                            ReportManager.eightEmptyCount++;
                        } else {
                            eightValidCount++;
                        }
                        break;
                    case 9:
                        if (data == null) {
                            ReportManager.nineEmptyCount++;
                        } else {
                            nineValidCount++;
                        }
                        break;
                    case 10:
                        if (data == null) {
                            ReportManager.tenEmptyCount++;
                        } else {
                            tenValidCount++;
                        }
                        break;
                    default:
                        switch (infoType) {
                            case 2 :
                                if (data == null) {
                                    ReportManager.twoEmptyCount++;
                                } else {
                                    twoValidCount++;
                                }
                                break;
                            case 1 :
                                if (data == null) {
                                    ReportManager.oneEmptyCount++;
                                } else {
                                    oneValidCount++;
                                }
                                break;
                        }
                }
        }
    }

    /**
     * Returns the version code of the named package, or 0 when that package is not installed.
     */
    private static int getAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(ByteStringDecoder.decode(new byte[]{}, 148), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Joins the four counts in the order valid, empty, valid, empty, with a separator between each
     * pair.
     */
    private String formatCounts(int validCount0, int ErrorCount0, int validCount8, int ErrorCount8) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(validCount0);
        buffer.append(ByteStringDecoder.decode(new byte[]{}, 144));
        buffer.append(ErrorCount0);
        buffer.append(ByteXorDecoder.decode(new byte[]{}, 100));
        buffer.append(validCount8);
        buffer.append(ByteStringDecoder.decode(new byte[]{}, 247));
        buffer.append(ErrorCount8);
        return buffer.toString();
    }

    /**
     * Posts a lookup request for the given type to the worker thread. The string parameter goes
     * into the bundle only for types 1, 2 and 6; for other types the handler finds no value under
     * that key, which Bundle.getString reports as null.
     */
    public void postMessage(int offset, String param) {
        Message msg = workerHandler.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(ByteStringDecoder.decode(new byte[]{}, 158), offset);
        switch (offset) {
            case 2:
            case 1:
            case 6:
                data.putString(ByteXorDecoder.decode(new byte[]{}, 95), param);
                break;
        }
        msg.setData(data);
        // Incrementing postedCount and sending in the same locked block keeps ticket order equal
        // to queue order, which postAndWait relies on.
        synchronized (lock) {
            postedCount++;
            workerHandler.sendMessage(msg);
        }
    }

    /**
     * Loads a class by name, finds a method taking two Strings and invokes it with the key and a
     * fixed second argument, returning its String result. Any failure, including a missing class
     * or method, falls back to defaultValue.
     */
    private static String queryViaReflection(String secretKey, String defaultValue) {
        try {
            String classPath = ByteXorDecoder.decode(new byte[]{}, 224);
            Class<?> clazz = Class.forName(classPath);
            String methodName = ByteXorDecoder.decode(new byte[]{}, 183);
            Method method = clazz.getMethod(methodName, String.class, String.class);
            String param1 = ByteStringDecoder.decode(new byte[]{}, 27);
            // The Class object is passed as the receiver; reflection ignores the receiver when the
            // invoked method is static.
            return (String) method.invoke(clazz, secretKey, param1);
        } catch (Exception e) {
            String TAG = ByteXorDecoder.decode(new byte[]{}, 77);
            try {
                String msg = ByteXorDecoder.decode(new byte[]{}, 12)
                        + e.getMessage();
                DebugLog.logError(TAG, msg);
            } catch (Throwable ignored) {
                // a failure while logging still falls back to the default value
            }
        } catch (Throwable t) {
            // errors also fall back to the default value
        }
        return defaultValue;
    }

    /**
     * Calls checkEnabled only while the flag is false, so a true result is cached and a false one
     * is retried on the next call.
     */
    public static boolean isEnabled() {
        if (!enabled) {
            checkEnabled();
        }
        return enabled;
    }

    public static ProviderHelper getDatabase() {
        return database;
    }

    /**
     * Enables the feature when the first reflective query returns its expected constant; otherwise
     * it tries a second key against a second constant. A failed query returns its default value,
     * which then decides the comparison.
     */
    private static void checkEnabled() {
        boolean value = false;
        String query0 = queryViaReflection(ByteStringDecoder.decode(new byte[]{}, 190),
                ByteStringDecoder.decode(new byte[]{}, 119));
        if (ByteStringDecoder.decode(new byte[]{}, 238)
                .equals(query0)) {

            value = true;
        } else {
            query0 = queryViaReflection(ByteXorDecoder.decode(new byte[]{}, 43),
                    ByteStringDecoder.decode(new byte[]{}, 129));
            if (ByteStringDecoder.decode(new byte[]{}, 151)
                    .equals(query0)) {
                value = true;
            }
        }
        enabled = value;
    }

    /**
     * Returns the cached value without touching the worker thread when there is one. Otherwise it
     * blocks for up to 2000 ms while the handler queries type 0 and stores the result, then
     * registers the observer so later changes refresh the cache. The result is counted under type
     * 0, so a null left by a timeout counts as empty.
     */
    public String loadPrimaryId() {
        if (ReportManager.primaryId != null) {
            ReportManager.countReport(0, ReportManager.primaryId);
            return ReportManager.primaryId;
        }
        postAndWait(0, null);
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }
        ReportManager.countReport(0, ReportManager.primaryId);
        return ReportManager.primaryId;
    }

    /**
     * Queries on every call, with no caching, no observer and no count. After a timeout it returns
     * whatever fallbackId held before.
     */
    public String loadFallbackId() {
        postAndWait(4, null);
        return fallbackId;
    }

    /**
     * Same flow as loadPrimaryId for type 1, passing a fixed key both to the query and to the
     * observer's URI. A null query result leaves any earlier value in place.
     */
    public String loadSecondaryId() {
        if (ReportManager.secondaryId != null) {
            ReportManager.countReport(1, ReportManager.secondaryId);
            return ReportManager.secondaryId;
        }
        postAndWait(1, ByteXorDecoder.decode(new byte[]{}, 137));
        if (localObserver == null) {
            registerObserver(appContext, 1, ByteStringDecoder.decode(new byte[]{}, 194));
        }
        ReportManager.countReport(1, ReportManager.secondaryId);
        return ReportManager.secondaryId;
    }

    public static String echoFirst(String d) {
        return d;
    }

    public static String echoSecond(String cmd) {
        return cmd;
    }

    /**
     * Static and synchronized, so two threads arriving together cannot both create the same
     * observer. Type 0 watches a fixed URI including its descendants. Type 2 watches a URI built
     * from the app's package name and type 1 one built from the key, each without descendants.
     * Each observer captures the current instance, which the load methods guarantee exists.
     */
    private static synchronized void registerObserver(Context context, int cmd, String key) {
        switch (cmd) {
            case 0:
                if (globalObserver == null) {
                    globalObserver = new ValueObserver(instance, 0, null);
                    String globalId = ByteXorDecoder.decode(new byte[]{}, 66);
                    context.getContentResolver()
                            .registerContentObserver(Uri.parse(globalId), true, globalObserver);
                }
                break;
            default:
                switch (cmd) {
                    case 2:
                        if (namedObserver == null) {
                            namedObserver = new ValueObserver(instance, 2, key);
                            String scheme = ByteXorDecoder.decode(new byte[]{}, 5)
                                    + context.getPackageName();
                            context.getContentResolver()
                                    .registerContentObserver(Uri.parse(scheme), false, namedObserver);
                        }
                        break;
                    case 1:
                        if (localObserver == null) {
                            localObserver = new ValueObserver(instance, 1, key);
                            String localId = ByteXorDecoder.decode(new byte[]{}, 64)
                                    + key;
                            context.getContentResolver()
                                    .registerContentObserver(Uri.parse(localId), false, localObserver);
                        }
                }
        }
    }

    /**
     * Posts the request and waits on lock until answeredCount reaches this request's ticket or
     * 2000 ms pass. lock.wait releases the monitor so the handler can take it to count the answer.
     * postMessage's nested synchronized on the same lock is allowed because Java monitors are
     * reentrant.
     */
    private void postAndWait(int offset, String Data) {
        synchronized (lock) {
            postMessage(offset, Data);
            // Read while still holding the lock, so the ticket is exactly the count this request
            // produced. For example, with 4 requests already posted the ticket is 5, and the loop
            // ends once the handler has answered five.
            int ticket = postedCount;
            long startTime = SystemClock.uptimeMillis();
            try {
                // The loop condition keeps the elapsed time under 2000, so the wait argument is
                // always positive; a zero would mean waiting without a limit. Rechecking in a loop
                // also covers spurious wakeups and notifications meant for other waiters.
                while (answeredCount < ticket && SystemClock.uptimeMillis() - startTime < 2000) {
                    lock.wait(2000 - (SystemClock.uptimeMillis() - startTime));
                }
            } catch (InterruptedException e) {
                String TAG = ByteXorDecoder.decode(new byte[]{}, 93);
                String msg = ByteXorDecoder.decode(new byte[]{}, 46);
                DebugLog.logError(TAG, msg);
            }
            long endTime = SystemClock.uptimeMillis();
            long invokeTime = endTime - startTime;
            // Reaching 2000 ms means the answer did not arrive in time. This is only logged, and
            // the caller goes on with the cached value.
            if (invokeTime >= 2000) {
                String TAG = ByteXorDecoder.decode(new byte[]{}, 248);
                String msg = ByteXorDecoder.decode(new byte[]{}, 156);
                DebugLog.logInfo(TAG, msg);
            }
        }
    }

    public static int getZeroValidCount() {
        return zeroValidCount;
    }

    public static int getZeroEmptyCount() {
        return zeroEmptyCount;
    }

    public static int getOneValidCount() {
        return oneValidCount;
    }

    public static int getOneEmptyCount() {
        return oneEmptyCount;
    }

    public static int getTwoValidCount() {
        return twoValidCount;
    }

    public static int getTwoEmptyCount() {
        return twoEmptyCount;
    }

    public static int getEightValidCount() {
        return eightValidCount;
    }

    public static int getEightEmptyCount() {
        return eightEmptyCount;
    }

    public static int getNineValidCount() {
        return nineValidCount;
    }

    public static int getNineEmptyCount() {
        return nineEmptyCount;
    }

    public static int getTenValidCount() {
        return tenValidCount;
    }

    public static int getTenEmptyCount() {
        return tenEmptyCount;
    }

    /**
     * Static wrapper that lets the upload runnable call the instance formatter.
     */
    public static String buildCountString(ReportManager manager, int validCount0, int emptyCount0, int validCount8, int emptyCount8) {
        return manager.formatCounts(validCount0, emptyCount0, validCount8, emptyCount8);
    }

    public static String getPrimaryId() {
        return primaryId;
    }

    /**
     * Like the other setters, this returns the value it just stored.
     */
    public static String setPrimaryId(String givenId) {
        primaryId = givenId;
        return givenId;
    }

    public static String getSecondaryId() {
        return secondaryId;
    }

    public static String setSecondaryId(String givenId) {
        secondaryId = givenId;
        return secondaryId;
    }

    public static String getTertiaryId() {
        return tertiaryId;
    }

    public static String setTertiaryId(String givenId) {
        tertiaryId = givenId;
        return tertiaryId;
    }

    public static String setFallbackId(String givenId) {
        fallbackId = givenId;
        return givenId;
    }

    /**
     * Exposes the shared monitor to the worker handler.
     */
    public static Object getLock() {
        return lock;
    }

    public static int setZeroValidCount(int n) {
        zeroValidCount = n;
        return zeroValidCount;
    }

    public static int setZeroEmptyCount(int n) {
        zeroEmptyCount = n;
        return zeroEmptyCount;
    }

    public static int setOneValidCount(int n) {
        oneValidCount = n;
        return oneValidCount;
    }

    public static int setOneEmptyCount(int n) {
        oneEmptyCount = n;
        return oneEmptyCount;
    }

    public static int setTwoValidCount(int n) {
        twoValidCount = n;
        return twoValidCount;
    }

    public static int setTwoEmptyCount(int n) {
        twoEmptyCount = n;
        return twoEmptyCount;
    }

    public static int setEightValidCount(int n) {
        eightValidCount = n;
        return eightValidCount;
    }

    public static int setEightEmptyCount(int n) {
        eightEmptyCount = n;
        return eightEmptyCount;
    }

    public static int setNineValidCount(int n) {
        nineValidCount = n;
        return nineValidCount;
    }

    public static int setNineEmptyCount(int n) {
        nineEmptyCount = n;
        return nineEmptyCount;
    }

    public static int setTenValidCount(int n) {
        tenValidCount = n;
        return tenValidCount;
    }

    public static int setTenEmptyCount(int n) {
        tenEmptyCount = n;
        return tenEmptyCount;
    }

}
