package com.vivo.ic.jsonparser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe JSON getters with defaults. */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long def) {
        return json == null ? def : json.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float def) {
        return json == null ? def : (float) json.optDouble(key, def);
    }

    public static String getString(String key, JSONObject json) {
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject json) {
        JSONArray array = getJSONArray(key, json);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
