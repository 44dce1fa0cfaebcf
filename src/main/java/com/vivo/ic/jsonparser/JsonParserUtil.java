/*
 * Reads typed fields from an org.json object, falling back to a default (0, the empty string, or
 * null for objects and arrays) when the object is null or the key is absent. The two-argument
 * getters delegate to the three-argument ones with a zero default. getStringArray builds on
 * getJSONArray and returns a new list every time, so callers can add to it without a null check.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a field of a JSON object, giving the default when the object or the field is missing.
 */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject json) {
        // A null object gives "" here, not null, so the result always matches what optString
        // returns for a missing key.
        return json == null ? "" : json.optString(key);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long defaultValue) {
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float defaultValue) {
        // The value is read as a double and narrowed to float, so large or very precise numbers
        // lose precision.
        return json == null ? defaultValue : (float) json.optDouble(key, defaultValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONArray array = getJSONArray(key, json);
        // The null check sits in the loop condition, so a missing or non-array field gives an
        // empty list rather than null; each element is read with optString.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
