/*
 * Stores analytics events in three local SQLite databases and uploads them in gzipped JSON
 * batches, moving records between the databases when a send does not succeed. initHelpers must run
 * first, because every read and write goes through the three helpers it creates. flushEvents
 * drains the event store and diverts records whose country or carrier no longer match the device
 * into the cache store; it falls back to sendPayload and puts unsent records back into the event
 * store. uploadCacheRecords and uploadPendingRecords drain the other two stores and put unsent
 * records back into their own store. enqueueReport sends one event at once and keeps it in the
 * event store only if that send does not succeed.
 */
package app.database.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import analytics.device.DeviceInfo;
import analytics.device.net.ConfigStore;
import analytics.device.net.HttpClient;
import analytics.device.net.TaskExecutor;
import analytics.device.session.SessionClock;
import app.analytics.tracking.AnalyticsManager;
import app.analytics.tracking.DeviceInfoBuilder;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.http.HttpClientManager;
import app.http.HttpResponse;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.MmkvStore;
import app.util.ObfuscatedStrings;
import app.util.TimeSync;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地事件数据库的缓存与上报
 */
public class EventCacheManager {

    /**
     * One helper per local store. Each stays null until initHelpers runs, and most methods below
     * check for null and return early.
     */
    public SqliteHelperOne cacheHelper;
    public SqliteHelperTwo eventHelper;
    public SqliteHelperThree pendingHelper;

    /**
     * Set to 1 by flushEvents when a batch starts and cleared back to 0 when that batch ends or
     * errors, so shouldUpload can turn away a second flush while one is in flight.
     */
    public int sendState = 0; // 默认 0
    public static EventCacheManager instance;

    /**
     * Creates the single instance on first call and returns that same object afterwards, so every
     * caller shares the helpers and sendState.
     */
    public static EventCacheManager getInstance() {
        if (instance == null) {
            instance = new EventCacheManager();
        }
        return instance;
    }

    /**
     * Creates each helper only if it is still null, so repeated calls keep the existing helpers
     * and their open databases. All three are opened at schema version 1.
     */
    public void initHelpers(Context context) {
        if (eventHelper == null) {
            eventHelper = new SqliteHelperTwo(context, ByteXorDecoder.decode(new byte[]{}, 53), null, 1);
        }
        if (pendingHelper == null) {
            pendingHelper = new SqliteHelperThree(context, ByteXorDecoder.decode(new byte[]{}, 152), null, 1);
        }
        if (cacheHelper == null) {
            cacheHelper = new SqliteHelperOne(context, ByteXorDecoder.decode(new byte[]{}, 252), null, 1);
        }
    }

    /**
     * Reads the first int column of the first row returned by a query on the event store. Any
     * Throwable returns -1 instead of a count, including the NullPointerException raised when
     * initHelpers has not run. The cursor is closed on both paths.
     */
    public synchronized int getRecordCount() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = eventHelper.getWritableDatabase();
            cursor = db.rawQuery(ByteXorDecoder.decode(new byte[]{}, 164), null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 204) + e.getMessage());
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 发送前检查
     */
    public boolean shouldUpload() {
        // A true result means the flush must not start, and false means every check passed. While
        // a batch is in flight, sendState is 1 and the flush is skipped.
        if (sendState == 1) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 72));
            return true;
        }
        // 网络错误
        if (!ConfigStore.getInstance().isNetworkAvailable(AnalyticsManager.getInstance().context)) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 61));
            return true;
        }
        // Starts a time sync and skips this round. A later flushEvents call can go ahead once
        // TimeSync reports it is synced.
        if (!TimeSync.getInstance().synced) {
            TimeSync.getInstance().syncTime();
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 116), ByteXorDecoder.decode(new byte[]{}, 243));
            return true;
        }

        // Identity checks: if the brand name or the encrypted app id is empty, sending waits. With
        // sessionStart 0 it always waits. With sessionStart 30000 ms before now it waits (30000 <=
        // 60000). At 90000 ms it proceeds even with empty identity.
        long now = System.currentTimeMillis();
        long sessionStart = SessionClock.getInstance().lastTimestamp;

        // Needed on its own because with sessionStart 0 the difference now - 0 is far above 60000,
        // so the next check would let the batch through.
        if (sessionStart == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceBrandName()) ||
                TextUtils.isEmpty(DeviceInfo.getInstance().getEncryptedAppId()))) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{}, 143) + sessionStart + ByteStringDecoder.decode(new byte[]{}, 121));
            return true;
        }
        if ((now - sessionStart) <= 60000L && (TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceBrandName()) ||
                TextUtils.isEmpty(DeviceInfo.getInstance().getEncryptedAppId()))) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 47), ByteXorDecoder.decode(new byte[]{}, 48));
            return true;
        }

        // Checked last, so the earlier checks run even before initHelpers. A false result
        // guarantees the worker below can open eventHelper.
        if (eventHelper == null) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 171), ByteXorDecoder.decode(new byte[]{}, 229));
            return true;
        }

        return false;
    }

    /**
     * Synchronized, so the shouldUpload check and the set of sendState to 1 happen as one step for
     * concurrent callers. The database and network work runs on TaskExecutor, so this method
     * returns at once.
     */
    public synchronized void flushEvents() {
        if (shouldUpload()) return;
        sendState = 1;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer idsBuilder = new StringBuffer();
                SQLiteDatabase db = eventHelper.getWritableDatabase();
                // Reads at most getMaxCount rows from the event store, with the limit appended to
                // the query text.
                Cursor query = db.rawQuery(ByteXorDecoder.decode(new byte[]{}, 22) + ConfigStore.getInstance().getMaxCount(), null);
                JSONArray unsent = null;
                try {
                    final int totalCount = query.getCount();
                    // Nothing stored: clears sendState so the next flush is not turned away.
                    if (totalCount == 0) {
                        sendState = 0;
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 190), ByteXorDecoder.decode(new byte[]{}, 179));
                        return;
                    }
                    JSONObject json = DeviceInfoBuilder.getInstance().toJson();
                    json.put(ByteStringDecoder.decode(new byte[]{}, 192), DeviceInfo.getInstance().getEncryptedAppId());
                    json.put(ByteStringDecoder.decode(new byte[]{}, 2), DeviceInfo.getInstance().getDeviceBrandName());
                    json.put(ByteXorDecoder.decode(new byte[]{}, 156), TimeSync.getInstance().getNow().getTime());
                    json.put(ByteXorDecoder.decode(new byte[]{}, 114), totalCount);
                    // getJSONArray throws if DeviceInfoBuilder's object lacks this array. The
                    // catch below then resets sendState, and nothing is requeued because unsent is
                    // still null.
                    JSONArray array = json.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 184));
                    while (query.moveToNext()) {
                        int id = query.getInt(query.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 100)));
                        String attrJson = query.getString(query.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 23)));
                        // A record that handleConfigChange moves to the cache store is left out of
                        // this batch. Its id is still collected, so it goes through
                        // executeEventStatement along with the sent rows.
                        if (!handleConfigChange(json, attrJson)) {
                            JSONObject eventItem = buildRecordPayloadRealtime(json, attrJson);
                            array.put(eventItem);
                        }
                        idsBuilder.append(id + ByteStringDecoder.decode(new byte[]{}, 109));
                    }
                    query.close();
                    // Drops the last character of the list, which ends with the separator added
                    // after the final id.
                    if (idsBuilder.length() > 0) idsBuilder.deleteCharAt(idsBuilder.length() - 1);
                    String ids = idsBuilder.toString();
                    // Runs before the network call. From here the batch is held only in the
                    // in-memory array, which is why unsent is set right after. Any later Throwable
                    // then writes the records back through requeueRecords.
                    executeEventStatement(ids);
                    unsent = array;
                    // Every row was diverted to the cache store, so there is nothing to post.
                    if (array.length() == 0) {
                        sendState = 0;
                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 138), ByteXorDecoder.decode(new byte[]{}, 198));
                        return;
                    }
                    String jsonStr = json.toString();
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 70), ByteStringDecoder.decode(new byte[]{}, 202) + jsonStr);

                    // The same gzipped bytes are reused if the fallback send in sendPayload is
                    // needed.
                    byte[] bytes = ConfigStore.getInstance().gzip(jsonStr);
                    String url = ConfigStore.getInstance().getDeviceKey();
                    HttpResponse response = HttpClientManager.getInstance().postBinary(url, bytes);
                    String responseBody = response.getBody();

                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 63), ByteXorDecoder.decode(new byte[]{}, 159) + url + ByteStringDecoder.decode(new byte[]{}, 37) + responseBody);
                    // Two levels of success: the HTTP code, compared as a string, must match the
                    // expected constant, and then the body's result field must equal 200. Anything
                    // else goes to the fallback send.
                    if (ByteStringDecoder.decode(new byte[]{}, 61).equals(response.getCode() + "")) {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int resultCode = jsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 244));
                        String message = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 113));
                        if (resultCode == 200) {
                            // unsent is cleared before saveConfigFromResponse, so an exception
                            // there cannot requeue records the server already accepted.
                            unsent = null;
                            saveConfigFromResponse(jsonObject);
                            sendState = 0;
                            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 153), ByteXorDecoder.decode(new byte[]{}, 61) + resultCode + ByteStringDecoder.decode(new byte[]{}, 115) + message);
                            return;
                        } else {
                            // sendPayload clears sendState on every path and requeues the array
                            // into the event store if that send also does not succeed.
                            sendPayload(bytes, array);
                        }
                    } else {
                        sendPayload(bytes, array);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    sendState = 0;
                    LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 69), ByteStringDecoder.decode(new byte[]{}, 36) + e);
                    // Only records taken from the store before the error are written back. An
                    // error before that point leaves unsent null.
                    if (unsent != null) requeueRecords(unsent);
                } finally {
                    // Closes the cursor on early returns and errors. On the normal path it was
                    // already closed after the loop.
                    if (query != null) query.close();
                }
            }
        });
    }

    /**
     * Same batch shape as flushEvents but for the cache store. It has no shouldUpload check and
     * does not touch sendState, and a batch that is not accepted goes back into the cache store
     * through insertRecords. A 200 result only logs; it does not call saveConfigFromResponse.
     */
    public void uploadCacheRecords() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer idsBuilder = new StringBuffer();
                SQLiteDatabase db = cacheHelper.getWritableDatabase();
                String limitSql = ByteStringDecoder.decode(new byte[]{}, 154) + ConfigStore.getInstance().getMaxCount();
                Cursor query = db.rawQuery(limitSql, null);
                JSONArray unsent = null;
                try {
                    final int totalCount = query.getCount();
                    if (totalCount == 0) {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 223));
                        return;
                    }

                    JSONObject json = DeviceInfoBuilder.getInstance().toJson();
                    json.put(ByteStringDecoder.decode(new byte[]{}, 133), DeviceInfo.getInstance().getEncryptedAppId());
                    json.put(ByteStringDecoder.decode(new byte[]{}, 219), DeviceInfo.getInstance().getDeviceBrandName());
                    json.put(ByteStringDecoder.decode(new byte[]{}, 180), TimeSync.getInstance().getNow().getTime());
                    json.put(ByteXorDecoder.decode(new byte[]{}, 174), totalCount);

                    JSONArray arr = json.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 165));
                    while (query.moveToNext()) {
                        int id = query.getInt(query.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 71)));
                        String eventBody = query.getString(query.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 166)));
                        // buildRecordPayload also copies several fields of each record into the
                        // shared root object, overwriting them per row. With three rows, the root
                        // ends up holding the third row's values.
                        JSONObject record = buildRecordPayload(json, eventBody);
                        arr.put(record);
                        idsBuilder.append(id + ByteStringDecoder.decode(new byte[]{}, 53));
                    }
                    query.close();
                    if (idsBuilder.length() > 0) idsBuilder.deleteCharAt(idsBuilder.length() - 1);
                    String failIds = idsBuilder.toString();
                    // Runs the id-list statement on the cache store before sending, matching what
                    // executeEventStatement does for the event store in flushEvents.
                    insertCacheEntry(failIds);
                    unsent = arr;

                    String fullJson = json.toString();
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 129) + fullJson);
                    byte[] bodyBytes = ConfigStore.getInstance().gzip(fullJson);
                    String deviceHash = ConfigStore.getInstance().getDeviceKey();
                    HttpResponse response = HttpClientManager.getInstance().postBinary(deviceHash, bodyBytes);
                    String reply = response.getBody();
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 137) + deviceHash + ByteXorDecoder.decode(new byte[]{}, 176) + reply);
                    if (ByteStringDecoder.decode(new byte[]{}, 255).equals(response.getCode() + "")) {
                        JSONObject resObj = new JSONObject(reply);
                        int code = resObj.optInt(ByteXorDecoder.decode(new byte[]{}, 181));
                        String msg = resObj.optString(ByteStringDecoder.decode(new byte[]{}, 27));
                        if (code == 200) {
                            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 142), ByteXorDecoder.decode(new byte[]{}, 46) + code + ByteStringDecoder.decode(new byte[]{}, 227) + msg);
                            return;
                        } else {
                            insertRecords(arr);
                        }
                    } else {
                        insertRecords(arr);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 59), ByteStringDecoder.decode(new byte[]{}, 53) + e);
                    // Only reached with a non-null unsent after the rows were read and the id
                    // statement ran, so those rows are rewritten as new cache entries.
                    if (unsent != null) insertRecords(unsent);
                } finally {
                    if (query != null) query.close();
                }
            }
        });
    }

    /**
     * Same batch shape for the pending store, converting rows with buildRecordPayloadRealtime,
     * which leaves the root object untouched. Anything not accepted returns to the pending store
     * through cacheRecords.
     */
    public void uploadPendingRecords() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer idsBuilder = new StringBuffer();
                SQLiteDatabase db = pendingHelper.getWritableDatabase();
                Cursor query = db.rawQuery(ByteXorDecoder.decode(new byte[]{}, 26) + ConfigStore.getInstance().getMaxCount(), null);
                JSONArray unsent = null;
                try {
                    final int totalCount = query.getCount();
                    if (totalCount == 0) {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 97), ByteStringDecoder.decode(new byte[]{}, 246));
                        return;
                    }

                    JSONObject json = DeviceInfoBuilder.getInstance().toJson();
                    json.put(ByteXorDecoder.decode(new byte[]{}, 128), DeviceInfo.getInstance().getEncryptedAppId());
                    json.put(ByteXorDecoder.decode(new byte[]{}, 240), DeviceInfo.getInstance().getDeviceBrandName());
                    json.put(ByteStringDecoder.decode(new byte[]{}, 80), TimeSync.getInstance().getNow().getTime());
                    json.put(ByteStringDecoder.decode(new byte[]{}, 141), totalCount);

                    JSONArray arr = json.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 114));
                    while (query.moveToNext()) {
                        int id = query.getInt(query.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 123)));
                        String eventBody = query.getString(query.getColumnIndex(ByteXorDecoder.decode(new byte[]{}, 168)));
                        arr.put(buildRecordPayloadRealtime(json, eventBody));
                        idsBuilder.append(id + ByteStringDecoder.decode(new byte[]{}, 40));
                    }
                    query.close();
                    if (idsBuilder.length() > 0) idsBuilder.deleteCharAt(idsBuilder.length() - 1);
                    // Runs the id-list statement on the pending store before the network call, so
                    // the array below is the only copy of the batch until it is accepted.
                    executePendingSql(idsBuilder.toString());
                    unsent = arr;

                    String fullJson = json.toString();
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 185) + fullJson);
                    byte[] bodyBytes = ConfigStore.getInstance().gzip(fullJson);
                    String deviceHash = ConfigStore.getInstance().getDeviceKey();
                    HttpResponse response = HttpClientManager.getInstance().postBinary(deviceHash, bodyBytes);
                    String reply = response.getBody();
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 216) + deviceHash + ByteStringDecoder.decode(new byte[]{}, 79) + reply);
                    if (ByteXorDecoder.decode(new byte[]{}, 160).equals(response.getCode() + "")) {
                        JSONObject resObj = new JSONObject(reply);
                        int code = resObj.optInt(ByteXorDecoder.decode(new byte[]{}, 27));
                        String msg = resObj.optString(ByteXorDecoder.decode(new byte[]{}, 204));
                        if (code == 200) {
                            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 39) + code + ByteXorDecoder.decode(new byte[]{}, 49) + msg);
                        } else {
                            cacheRecords(arr);
                        }
                    } else {
                        cacheRecords(arr);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 96), ByteXorDecoder.decode(new byte[]{}, 226) + e);
                    if (unsent != null) cacheRecords(unsent);
                } finally {
                    if (query != null) query.close();
                }
            }
        });
    }

    /**
     * Builds one statement by placing the id list between two fixed parts and runs it on the event
     * store. The ids come from integer columns, so the list holds only numbers and separators.
     * Errors are logged and swallowed, so the caller goes on to send the batch.
     */
    public void executeEventStatement(String ids) {
        if (eventHelper == null) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 237), ByteStringDecoder.decode(new byte[]{}, 218));
            return;
        }
        try {
            String sql = ByteStringDecoder.decode(new byte[]{}, 103) + ids + ByteXorDecoder.decode(new byte[]{}, 195);
            eventHelper.getWritableDatabase().execSQL(sql);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 69) + ids + ByteStringDecoder.decode(new byte[]{}, 177));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 69), e.getMessage());
        }
    }

    /**
     * Binds the event name and payload as arguments of a fixed statement on the event store. If
     * the helper is missing it logs and returns; SQL errors are logged and dropped, so the record
     * is lost.
     */
    public void insertEventRecord(String eventName, String payload) {
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 89), ByteXorDecoder.decode(new byte[]{}, 200) + eventName);
        if (eventHelper == null) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 193));
            return;
        }
        try {
            String sql = ByteXorDecoder.decode(new byte[]{}, 1);
            eventHelper.getWritableDatabase().execSQL(sql, new String[]{eventName, payload});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 54), e.getMessage());
        }
    }

    /**
     * Same as insertEventRecord but writes to the cache store. handleConfigChange and
     * insertRecords use it to park records.
     */
    public void insertCacheRecord(String logName, String dataStr) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 49), ByteXorDecoder.decode(new byte[]{}, 6) + logName);
        if (cacheHelper == null) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 167), ByteXorDecoder.decode(new byte[]{}, 201));
            return;
        }
        try {
            String sql = ByteXorDecoder.decode(new byte[]{}, 191);
            cacheHelper.getWritableDatabase().execSQL(sql, new String[]{logName, dataStr});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 22), e.getMessage());
        }
    }

    /**
     *
     * 解析对象
     */
    public JSONObject buildRecordPayload(JSONObject payload, String eventBody) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(eventBody);
            // optInt returns 0 when the field is absent, so records without it also get the time
            // conversion below.
            if (jsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 251)) == 0) {
                // The stored time is compared with SystemClock.elapsedRealtime and converted to
                // wall-clock time from the synced clock. Example: elapsed 500000, evtTime 200000,
                // synced now 10000000 gives 10000000 - 300000 = 9700000. Values of 0, or values
                // not below the current elapsed time, are left unchanged.
                long evtTime = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, 92));
                long elapsedRealTime = SystemClock.elapsedRealtime();
                if (evtTime > 0 && (evtTime < elapsedRealTime)) {
                    long now = TimeSync.getInstance().getNow().getTime();
                    long realTime = now - (elapsedRealTime - evtTime);
                    jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 7), realTime);
                }
            }

            jsonObject.remove(ByteStringDecoder.decode(new byte[]{}, 222));
            jsonObject.remove(ByteXorDecoder.decode(new byte[]{}, 182));

            // These puts go into the caller's root object, not the record, so every record in a
            // batch overwrites the same root fields. The matching keys are then removed from the
            // record.
            payload.put(ByteStringDecoder.decode(new byte[]{}, 110), jsonObject.optString(ByteXorDecoder.decode(new byte[]{}, 120)));
            payload.put(ByteXorDecoder.decode(new byte[]{}, 119), jsonObject.optString(ByteXorDecoder.decode(new byte[]{}, 181)));
            payload.put(ByteXorDecoder.decode(new byte[]{}, 34), jsonObject.optString(ByteXorDecoder.decode(new byte[]{}, 198)));
            payload.put(ByteStringDecoder.decode(new byte[]{}, 94), jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 15)));
            payload.put(ByteStringDecoder.decode(new byte[]{}, 116), jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 39)));

            jsonObject.remove(ByteStringDecoder.decode(new byte[]{}, 212));
            jsonObject.remove(ByteStringDecoder.decode(new byte[]{}, 200));
            jsonObject.remove(ByteStringDecoder.decode(new byte[]{}, 18));
            jsonObject.remove(ByteStringDecoder.decode(new byte[]{}, 240));
            jsonObject.remove(ByteStringDecoder.decode(new byte[]{}, 13));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 135), ByteStringDecoder.decode(new byte[]{}, 174) + e);
        }
        // Returns null when eventBody is not valid JSON. An error after parsing returns the record
        // as edited up to that point.
        return jsonObject;
    }

    /**
     * Same as insertEventRecord but writes to the pending store. cacheRecords uses it to park
     * records.
     */
    public void insertPendingRecord(String eventType, String payload) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 57), ByteXorDecoder.decode(new byte[]{}, 177) + eventType);
        if (pendingHelper == null) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 38));
            return;
        }
        try {
            String sql = ByteStringDecoder.decode(new byte[]{}, 31);
            pendingHelper.getWritableDatabase().execSQL(sql, new String[]{eventType, payload});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 40), e.getMessage());
        }
    }

    /**
     * Applies the same elapsed-to-wall-clock conversion as buildRecordPayload, then strips seven
     * keys from the record. The root argument is not written to.
     */
    public JSONObject buildRecordPayloadRealtime(JSONObject root, String recordJson) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(recordJson);
            if (obj.optInt(ByteXorDecoder.decode(new byte[]{}, 223)) == 0) {
                long evtTime = obj.optLong(ByteStringDecoder.decode(new byte[]{}, 91));
                long elapsedRealTime = SystemClock.elapsedRealtime();
                if (evtTime > 0 && evtTime < elapsedRealTime) {
                    long now = TimeSync.getInstance().getNow().getTime();
                    long origServerTime = now - (elapsedRealTime - evtTime);
                    obj.put(ByteStringDecoder.decode(new byte[]{}, 105), origServerTime);
                }
            }

            obj.remove(ByteStringDecoder.decode(new byte[]{}, 96));
            obj.remove(ByteStringDecoder.decode(new byte[]{}, 212));
            obj.remove(ByteXorDecoder.decode(new byte[]{}, 135));
            obj.remove(ByteStringDecoder.decode(new byte[]{}, 15));
            obj.remove(ByteXorDecoder.decode(new byte[]{}, 248));
            obj.remove(ByteStringDecoder.decode(new byte[]{}, 8));
            obj.remove(ByteStringDecoder.decode(new byte[]{}, 213));

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 226), ByteStringDecoder.decode(new byte[]{}, 253) + e);
        }
        return obj;
    }

    /**
     * Fallback POST of the already gzipped batch to getServerUrl. Only HTTP 200 counts as success.
     * Every path, including exceptions, clears sendState, and non-200 or a thrown error puts the
     * array back into the event store.
     */
    public void sendPayload(byte[] data, JSONArray fallbackArray) {
        try {
            Response response = HttpClient.getInstance().postGzipped(ConfigStore.getInstance().getServerUrl(), data);
            int code = response.code();
            if (code == 200) {
                sendState = 0;
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 127));
            } else {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 113), ByteXorDecoder.decode(new byte[]{}, 248) + code + ByteXorDecoder.decode(new byte[]{}, 106) + response.message());
                sendState = 0;
                requeueRecords(fallbackArray);
            }
        } catch (Throwable error) {
            sendState = 0;
            error.printStackTrace();
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 120) + error);
            requeueRecords(fallbackArray);
        }
    }

    /**
     * Writes each element back to the event store as a new row under a fixed event name. If an
     * element is not a JSONObject the loop stops there, and the elements before it stay inserted.
     */
    public void requeueRecords(JSONArray records) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 63));
        try {
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                insertEventRecord(ByteXorDecoder.decode(new byte[]{}, 95), record.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 36), ByteXorDecoder.decode(new byte[]{}, 223) + e);
        }
    }

    /**
     * Returns true only when the record's stored country and carrier are both non-empty and at
     * least one differs from the device's current value, such as stored carrier X against current
     * carrier Y. In that case the record is moved to the cache store. A null device value never
     * equals a non-empty stored one, so it also diverts. A missing event name throws inside the
     * try, so the method returns false and the record is sent normally.
     */
    public final boolean handleConfigChange(JSONObject root, String snapshot) {
        try {
            JSONObject inner = new JSONObject(snapshot);
            String devCountry = DeviceInfo.getInstance().countryCode;
            String snapCountry = inner.optString(ByteXorDecoder.decode(new byte[]{}, 196));
            String devCarrier = DeviceInfo.getInstance().carrierName;
            String snapCarrier = inner.optString(ByteStringDecoder.decode(new byte[]{}, 215));
            String event = inner.getString(ByteStringDecoder.decode(new byte[]{}, 60));
            if (!TextUtils.isEmpty(snapCountry) && !TextUtils.isEmpty(snapCarrier)) {
                if (!TextUtils.equals(devCountry, snapCountry) || !TextUtils.equals(devCarrier, snapCarrier)) {
                    insertCacheRecord(event, snapshot);
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 55), ByteXorDecoder.decode(new byte[]{}, 64) + e);
        }
        return false;
    }

    /**
     * Called by flushEvents only after the server returns result 200. Each of the three stored
     * strings is written only while it is still empty, so the first non-empty value received is
     * kept and later responses never replace it.
     */
    public void saveConfigFromResponse(JSONObject json) {
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 160), ByteXorDecoder.decode(new byte[]{}, 151));
        if (TextUtils.isEmpty(MmkvStore.getString(ObfuscatedStrings.STRING_6, ""))) {
            String encryptData = json.optString(ByteStringDecoder.decode(new byte[]{}, 198));
            if (!TextUtils.isEmpty(encryptData)) {
                MmkvStore.putString(ObfuscatedStrings.STRING_6, encryptData);
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 58), ByteStringDecoder.decode(new byte[]{}, 91) + encryptData);
            }
        }

        if (TextUtils.isEmpty(MmkvStore.getString(ObfuscatedStrings.STRING_5, ""))) {
            String encryptData = json.optString(ByteStringDecoder.decode(new byte[]{}, 40));
            if (!TextUtils.isEmpty(encryptData)) {
                MmkvStore.putString(ObfuscatedStrings.STRING_5, encryptData);
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 55), ByteXorDecoder.decode(new byte[]{}, 121) + encryptData);
            }
        }

        if (TextUtils.isEmpty(MmkvStore.getString(ObfuscatedStrings.STRING_7, ""))) {
            String encryptData = json.optString(ByteStringDecoder.decode(new byte[]{}, 31));
            if (!TextUtils.isEmpty(encryptData)) {
                MmkvStore.putString(ObfuscatedStrings.STRING_7, encryptData);
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 50), ByteXorDecoder.decode(new byte[]{}, 100) + encryptData);
            }
        }

        // Runs only while ConfigStore reports not enabled, and only if the response carries both
        // ids. The int flag is written before SdkAgent.init, and the boolean flag after it.
        if (!ConfigStore.getInstance().isEnabled()) {
            String appId = json.optString(ByteXorDecoder.decode(new byte[]{}, 36));
            String encryptedAppId = json.optString(ByteStringDecoder.decode(new byte[]{}, 104));
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(encryptedAppId)) {
                MmkvStore.putInt(ByteStringDecoder.decode(new byte[]{}, 120), 1);
                SdkAgent.getInstance().init(appId, encryptedAppId, 0);
                MmkvStore.putBoolean(ByteStringDecoder.decode(new byte[]{}, 248), true);
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 103) + encryptedAppId + ByteStringDecoder.decode(new byte[]{}, 165) + appId);
            }
        }
    }

    /**
     * Puts records back into the cache store. Used when a cache-store batch is not accepted; stops
     * at the first element that is not a JSONObject.
     */
    public final void insertRecords(JSONArray records) {
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 152), ByteStringDecoder.decode(new byte[]{}, 78));
        try {
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                insertCacheRecord(ByteStringDecoder.decode(new byte[]{}, 220), record.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 82), ByteStringDecoder.decode(new byte[]{}, 186) + e);
        }
    }

    /**
     * Despite its name, writes into the pending store through insertPendingRecord. Used when a
     * pending-store batch is not accepted.
     */
    public final void cacheRecords(JSONArray records) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 99), ByteXorDecoder.decode(new byte[]{}, 56));
        try {
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                insertPendingRecord(ByteStringDecoder.decode(new byte[]{}, 66), record.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 236) + e);
        }
    }


    /**
     * Sends a single event straight away instead of storing it first. It neither checks
     * shouldUpload nor changes sendState. The event name is put into the caller's map, so an
     * unmodifiable map throws before unsent is set and the event is not saved.
     */
    public void enqueueReport(String eventName, Map<String, Object> data) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject unsent = null;
                try {
                    JSONObject json = DeviceInfoBuilder.getInstance().toJson();
                    json.put(ByteXorDecoder.decode(new byte[]{}, 10), DeviceInfo.getInstance().getEncryptedAppId());
                    json.put(ByteXorDecoder.decode(new byte[]{}, 211), DeviceInfo.getInstance().getDeviceBrandName());
                    json.put(ByteXorDecoder.decode(new byte[]{}, 62), TimeSync.getInstance().getNow().getTime());
                    json.put(ByteXorDecoder.decode(new byte[]{}, 6), ByteXorDecoder.decode(new byte[]{}, 169));

                    data.put(ByteXorDecoder.decode(new byte[]{}, 101), eventName);
                    JSONObject eventObj = new JSONObject(data);
                    JSONArray evtArr = json.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 83));
                    evtArr.put(eventObj);
                    unsent = eventObj;

                    String payloadStr = json.toString();
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 84), ByteStringDecoder.decode(new byte[]{}, 76) + payloadStr);
                    byte[] payloadBytes = ConfigStore.getInstance().gzip(payloadStr);
                    String tokenUrl = ConfigStore.getInstance().getDeviceKey();
                    HttpResponse resp = HttpClientManager.getInstance().postBinary(tokenUrl, payloadBytes);
                    String respBody = resp.getBody();
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 150), ByteXorDecoder.decode(new byte[]{}, 209) + tokenUrl + ByteStringDecoder.decode(new byte[]{}, 237) + respBody);
                    if (ByteXorDecoder.decode(new byte[]{}, 105).equals(resp.getCode() + "")) {
                        JSONObject resultObj = new JSONObject(respBody);
                        int status = resultObj.optInt(ByteXorDecoder.decode(new byte[]{}, 6));
                        String msg = resultObj.optString(ByteXorDecoder.decode(new byte[]{}, 40));
                        if (status == 200) {
                            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 147), ByteXorDecoder.decode(new byte[]{}, 228) + status + ByteStringDecoder.decode(new byte[]{}, 213) + msg);
                        } else {
                            // When the server rejects the event, it is rebuilt from the map, which
                            // now includes the event name, and stored in the event store for a
                            // later flushEvents.
                            getInstance().insertEventRecord(eventName, new JSONObject(data).toString());
                            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 156), ByteXorDecoder.decode(new byte[]{}, 122) + status + ByteXorDecoder.decode(new byte[]{}, 207) + msg);
                        }
                    } else {
                        getInstance().insertEventRecord(eventName, new JSONObject(data).toString());
                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 131), ByteXorDecoder.decode(new byte[]{}, 157));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 50), ByteXorDecoder.decode(new byte[]{}, 238) + e);
                    // Reached for errors after the event object was built, such as network or
                    // response-parsing failures, so the event is kept for a later flush.
                    if (unsent != null) getInstance().insertEventRecord(eventName, unsent.toString());
                }
            }
        });
    }


    /**
     * Same pattern as executeEventStatement but on the pending store. Errors are swallowed, so
     * uploadPendingRecords still sends its batch.
     */
    public final void executePendingSql(String ids) {
        if (pendingHelper == null) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 78), ByteStringDecoder.decode(new byte[]{}, 142));
            return;
        }
        try {
            String sql = ByteXorDecoder.decode(new byte[]{}, 80) + ids + ByteXorDecoder.decode(new byte[]{}, 119);
            pendingHelper.getWritableDatabase().execSQL(sql);
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 158) + ids + ByteStringDecoder.decode(new byte[]{}, 164));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 154), e.getMessage());
        }
    }

    /**
     * Despite its name, runs the same id-list statement pattern as executeEventStatement on the
     * cache store. It is called by uploadCacheRecords before the network send, and errors are
     * logged and ignored.
     */
    public final void insertCacheEntry(String rowIds) {
        if (cacheHelper == null) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 185), ByteStringDecoder.decode(new byte[]{}, 164));
            return;
        }
        try {
            String sql = ByteStringDecoder.decode(new byte[]{}, 255) + rowIds + ByteStringDecoder.decode(new byte[]{}, 109);
            cacheHelper.getWritableDatabase().execSQL(sql);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 234) + rowIds + ByteStringDecoder.decode(new byte[]{}, 55));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 83), e.getMessage());
        }
    }
}
