/*
 * Holds three rule sets parsed from the JSON stored under "analytics_rules": a name allowlist
 * ("links"), a name-to-group map ("groups") and a set of names sent at once ("direct"). refresh
 * clears and rebuilds all three from storage, and the query methods share its lock, so none of
 * them reads a set while it is being rebuilt. recordExposure writes an event, tagged with its
 * group, into the event cache. reportDeviceInfo reloads the rules and then tracks the device
 * fields as "device_info".
 */
package app.analytics.tracking;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.database.helper.EventCacheManager;
import app.util.MmkvStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's rules for the own event pipeline, kept as JSON: the events let through when a link list is
 * set, the events held back by group, and the events sent at once.
 */
public class RemoteConfig {
    /**
     * Created lazily inside the class-locked getInstance, so only one instance is ever made.
     */
    private static RemoteConfig instance;

    private final Set<String> linkList = new HashSet<>();
    private final Map<String, Integer> idGroups = new HashMap<>();
    private final Set<String> typeTwoIds = new HashSet<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public synchronized void refresh() {
        // Clearing first drops names that were removed from the stored rules; if the parse throws,
        // the sets stay empty or partly filled.
        linkList.clear();
        idGroups.clear();
        typeTwoIds.clear();
        try {
            JSONObject rules = new JSONObject(MmkvStore.getString("analytics_rules", "{}"));
            JSONArray links = rules.optJSONArray("links");
            // A missing "links" array gives zero passes; entries that are not strings are added in
            // their string form.
            for (int i = 0; links != null && i < links.length(); i++) {
                linkList.add(links.optString(i));
            }
            JSONObject groups = rules.optJSONObject("groups");
            if (groups != null) {
                Iterator<String> keys = groups.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optInt yields 0 for a value that is not a number, so such a name lands in
                    // group 0 rather than the -1 that classifyId returns for unknown names.
                    idGroups.put(key, groups.optInt(key));
                }
            }
            JSONArray direct = rules.optJSONArray("direct");
            for (int i = 0; direct != null && i < direct.length(); i++) {
                typeTwoIds.add(direct.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isInLinkList(String eventName) {
        // An empty allowlist lets every event through: with links ["a"] only "a" passes, and with
        // no links both "a" and "b" pass.
        return linkList.isEmpty() || linkList.contains(eventName);
    }

    public synchronized int classifyId(String eventName) {
        Integer group = idGroups.get(eventName);
        // -1 marks an event that has no group.
        return group == null ? -1 : group;
    }

    public synchronized boolean isInTypeTwoIds(String eventName) {
        return typeTwoIds.contains(eventName);
    }

    public void recordExposure(int group, String eventName, Map<String, Object> params) {
        // Copies the params so the caller's map is not changed; a "group" key already in params is
        // overwritten by the group argument.
        Map<String, Object> values = new HashMap<>(params);
        values.put("group", group);
        EventCacheManager.getInstance().insertCacheRecord(eventName, new JSONObject(values).toString());
    }

    public void reportDeviceInfo() {
        refresh();
        try {
            JSONObject device = DeviceInfoBuilder.getInstance().toJson();
            Map<String, Object> params = new HashMap<>();
            Iterator<String> keys = device.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only top-level fields are copied; a nested object stays a JSONObject value.
                params.put(key, device.get(key));
            }
            AnalyticsManager.getInstance().trackEvent("device_info", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
