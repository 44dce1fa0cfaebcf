package app.dispatch2;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The items of one downloaded config, by key: each item of the list adds its key/value pairs.
 */
public class ItemGroup {
    private static final HashMap<String, ItemGroup> groups = new HashMap<>();

    private final HashMap<String, String> values = new HashMap<>();

    public static synchronized ItemGroup findGroup(String id) {
        ItemGroup group = groups.get(id);
        if (group == null) {
            group = new ItemGroup();
            groups.put(id, group);
        }
        return group;
    }

    /** The value stored under the key in any config group, or null. */
    public static synchronized String findValue(String key) {
        for (ItemGroup group : groups.values()) {
            synchronized (group) {
                if (group.values.containsKey(key)) {
                    return group.values.get(key);
                }
            }
        }
        return null;
    }

    public synchronized void loadItems(String id, JSONArray items, int source) {
        if (items == null) {
            return;
        }
        values.clear();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, item.optString(key));
            }
        }
    }
}
