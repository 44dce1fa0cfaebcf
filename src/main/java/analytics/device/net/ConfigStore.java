/*
 * Keeps analytics settings in one shared instance, mostly read from and written to the key-value
 * store under keys starting with "analytics_". These cover overrides merged from stored JSON,
 * sampling rate, batch size, counters, start time and the on/off switch. Events saved before the
 * pipeline runs wait in a list until loadRecords replays them through the analytics manager in
 * saved order. It also checks connectivity and gzips upload bodies.
 */
package analytics.device.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import app.analytics.tracking.AnalyticsManager;
import app.util.MmkvStore;

import org.json.JSONObject;

/**
 * Settings and counters of the own event pipeline: sampling, batch size, upload addresses, global
 * parameters added to every event, and the events held back until the pipeline starts.
 */
public class ConfigStore {
    private static ConfigStore instance;

    /** Upload addresses: settings that runs and tests point at this machine. */
    public static String serverUrl = "http://127.0.0.1:8080/event";
    public static String batchUrl = "http://127.0.0.1:8080/batch";

    /**
     * setOverrides replaces this map whole, while the load methods only add or replace keys, so
     * the later merge wins on a clash.
     */
    public Map<String, Object> overrides = new HashMap<>();
    private final List<Map.Entry<String, Map<String, Object>>> records = new ArrayList<>();

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public void setOverrides(Map<String, Object> values) {
        // Copied so later changes to the caller's map don't reach it, then stored as JSON so
        // loadOverrides can restore it.
        overrides = new HashMap<>(values);
        MmkvStore.putString("analytics_overrides", new JSONObject(overrides).toString());
    }

    public void loadOverrides() {
        mergeExtras(MmkvStore.getString("analytics_overrides", ""));
    }

    public void loadExtras() {
        mergeExtras(MmkvStore.getString("analytics_extras", ""));
    }

    /**
     * Empty or null input changes nothing. For example, {"a":1} merged into {"a":0,"b":2} gives
     * {"a":1,"b":2}. On a parse failure the stack trace is printed and the keys merged before it
     * stay.
     */
    public void mergeExtras(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                overrides.put(key, obj.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void saveRecord(String eventName, Map<String, Object> params) {
        records.add(new HashMap.SimpleEntry<>(eventName, params));
    }

    public void loadRecords() {
        List<Map.Entry<String, Map<String, Object>>> held;
        synchronized (this) {
            // Copied and cleared under the lock, so events saved meanwhile wait for the next call
            // and trackEvent runs outside the lock.
            held = new ArrayList<>(records);
            records.clear();
        }
        for (Map.Entry<String, Map<String, Object>> record : held) {
            AnalyticsManager.getInstance().trackEvent(record.getKey(), record.getValue());
        }
    }

    public void reportEvent(String eventName, HashMap<String, String> params) {
        AnalyticsManager.getInstance().trackEvent(eventName, new HashMap<String, Object>(params));
    }

    public int getSampleRate() {
        // 100 when nothing is stored.
        return MmkvStore.getInt("analytics_sample_rate", 100);
    }

    public int getMaxCount() {
        // 50 when nothing is stored.
        return MmkvStore.getInt("analytics_max_count", 50);
    }

    /** Counters live under their own prefix, apart from the other parts' keys. */
    public synchronized int addToInt(String key, int delta) {
        // Read, add and write under the instance lock, so two calls can't both start from the same
        // old value; for example, stored 3 with delta 2 stores and returns 5.
        int value = MmkvStore.getInt("analytics_" + key, 0) + delta;
        MmkvStore.putInt("analytics_" + key, value);
        return value;
    }

    public void setInt(String key, int value) {
        MmkvStore.putInt("analytics_" + key, value);
    }

    public void recordTimestamp() {
        MmkvStore.putLong("analytics_start_time", System.currentTimeMillis());
    }

    public boolean isEnabled() {
        return MmkvStore.getBoolean("analytics_enabled", false);
    }

    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getDeviceKey() {
        return batchUrl;
    }

    public byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(out);
        zip.write(text.getBytes("UTF-8"));
        // Closing finishes the gzip stream and writes its trailer; reading the bytes before the
        // close would give incomplete data.
        zip.close();
        return out.toByteArray();
    }
}
