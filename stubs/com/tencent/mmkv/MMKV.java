// Stand-in for Tencent MMKV, whose native library does not load on the JVM: each store is a
// SharedPreferences file of the context handed to initialize.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return getRootDir();
    }

    public static String getRootDir() {
        return context == null ? null : context.getFilesDir() + "/mmkv";
    }

    public static MMKV mmkvWithID(String id, int mode) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", MULTI_PROCESS_MODE);
    }

    public boolean contains(String key) { return prefs.contains(key); }
    public String getString(String key, String def) { return prefs.getString(key, def); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public MMKV putString(String key, String value) { prefs.edit().putString(key, value).commit(); return this; }
    public MMKV putInt(String key, int value) { prefs.edit().putInt(key, value).commit(); return this; }
    public MMKV putLong(String key, long value) { prefs.edit().putLong(key, value).commit(); return this; }
    public MMKV putFloat(String key, float value) { prefs.edit().putFloat(key, value).commit(); return this; }
    public MMKV putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); return this; }
    public MMKV remove(String key) { prefs.edit().remove(key).commit(); return this; }
    public void clearAll() { prefs.edit().clear().commit(); }

    public int importFromSharedPreferences(SharedPreferences from) {
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, ?> all = from.getAll();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
        }
        editor.commit();
        return all.size();
    }
}
