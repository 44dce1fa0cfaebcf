/*
 * Null-safe wrappers over JSONObject's opt methods. A null object or a missing key gives null, -1,
 * -1L or false, so a stored -1 or false can't be told apart from a missing value.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Reads values from a JSON object, giving a default when the key is missing. */
public class JsonParser {
    public static String getString(JSONObject json, String key) {
        // optString with a null fallback returns null, not an empty string, for a missing key.
        return json == null ? null : json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? -1L : json.optLong(key, -1L);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
