/*
 * Keeps a count per event name and a running play-time total in the key-value store. loadFromPrefs
 * restores the total; if sendReport runs before it, the stored total is overwritten with 0 plus
 * the new duration. handleEvent bumps "analytics_count_<name>", and sendReport adds one visit's
 * duration, saves the total and tracks "app_duration" with both values.
 */
package app.analytics.tracking;

import java.util.HashMap;
import java.util.Map;

import app.util.MmkvStore;

/**
 * Counts the tracked events and the time spent in the game, and reports the time of each visit.
 */
public class ReportStore {
    private static ReportStore instance;

    public long totalDuration = 0L;

    public static synchronized ReportStore getInstance() {
        if (instance == null) {
            instance = new ReportStore();
        }
        return instance;
    }

    public void loadFromPrefs() {
        totalDuration = MmkvStore.getLong("analytics_total_duration", 0L);
    }

    public void handleEvent(String eventName, Map<String, Object> params) {
        // Reads the stored count and writes it back plus one: the third "login" event stores 3
        // under "analytics_count_login".
        MmkvStore.putInt("analytics_count_" + eventName, MmkvStore.getInt("analytics_count_" + eventName, 0) + 1);
    }

    public void sendReport(int duration) {
        // With a stored total of 120 and a duration of 30, the total 150 is saved and sent
        // alongside the 30.
        totalDuration += duration;
        MmkvStore.putLong("analytics_total_duration", totalDuration);
        Map<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        params.put("total_duration", totalDuration);
        AnalyticsManager.getInstance().trackEvent("app_duration", params);
    }

    public HashMap<String, Object> buildParams(int code, String hashId, String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("hash_id", hashId);
        params.put("channel", channel);
        return params;
    }
}
