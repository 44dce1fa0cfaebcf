/*
 * Wraps one shared SharedPreferences instance in static helpers. init must run first, because
 * every other method dereferences prefs. Every scalar helper forms the real key by joining a group
 * and a key, while the map and string-set helpers use the key as given. Maps are stored as JSON
 * text and read back by getNestedMap, which uses jsonToMap to parse each inner object.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.codec.ByteXorDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsCache {
    /**
     * Null until init runs; it is set once and reused, so a later init with another context keeps
     * the first instance.
     */
    public static SharedPreferences prefs;

    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor edit = prefs.edit();
        try {
            // JSONObject turns nested maps into nested objects, which is the shape getNestedMap
            // expects to read back.
            edit.putString(key, new JSONObject(map).toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // apply writes asynchronously, unlike the grouped setters, which commit synchronously.
        edit.apply();
    }

    public static void putString(String group, String key, String value) {
        prefs.edit().putString(buildKey(group, key), value).commit();
    }

    public static void putStringSet(String key, Set<String> set) {
        // No group is applied here, so this key lives in a different namespace from the grouped
        // helpers.
        prefs.edit().putStringSet(key, set).apply();
    }

    public static void putLong(String group, String key, long value) {
        prefs.edit().putLong(buildKey(group, key), value).commit();
    }

    public static int getInt(String group, String key, int defValue) {
        return prefs.getInt(buildKey(group, key), defValue);
    }

    public static String buildKey(String group, String key) {
        // No separator is inserted, so ("ab", "c") and ("a", "bc") address the same stored entry.
        return group + key;
    }

    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // getString coerces numbers and booleans to text, so every value comes back as a
                // String.
                hashMap.put(next, object.getString(next));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String string = prefs.getString(key, "");
        // A missing key reads as "" here, so both absent and empty entries yield null rather than
        // an empty map.
        if (string.length() <= 0) {
            return null;
        }
        HashMap<String, HashMap<String, String>> hashMap = new HashMap<>();
        try {
            JSONObject object = new JSONObject(string);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // getString on a nested object returns its JSON text, which jsonToMap then parses
                // into the inner map.
                hashMap.put(next, jsonToMap(object.getString(next)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static void init(Context context) {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = context.getSharedPreferences(ByteXorDecoder.decode(new byte[] { }, 209), 0);
        }
    }

    public static String getString(String group, String key, String defValue) {
        return prefs.getString(buildKey(group, key), defValue);
    }

    public static boolean getBoolean(String group, String key, boolean value) {
        return prefs.getBoolean(buildKey(group, key), value);
    }

    public static boolean contains(String group, String key) {
        return prefs.contains(buildKey(group, key));
    }

    public static void putInt(String group, String key, int value) {
        prefs.edit().putInt(buildKey(group, key), value).commit();
    }

    public static Set<String> getStringSet(String key, Set<String> set) {
        return prefs.getStringSet(key, set);
    }

    public static void putBoolean(String group, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(group, key), value).commit();
    }

    public static long getLong(String group, String key, long defValue) {
        return prefs.getLong(buildKey(group, key), defValue);
    }
}
