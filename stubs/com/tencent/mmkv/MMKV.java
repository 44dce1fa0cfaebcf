/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library does not load here.
 * Each store keeps its values in one file under the root folder, read when the store is
 * opened and written again on every change.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Each mmkvWithID or defaultMMKV call loads its own copy of the values, so two objects for one ID
 * miss each other's writes and the last save wins; MMKV shares one store per ID.
 */
public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static final Object LOCK = new Object();
    private static String rootDir;

    private final File file;
    private final HashMap<String, Object> values;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getPath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    /**
     * The mode is ignored, so MULTI_PROCESS_MODE gives no cross-process locking here, unlike MMKV.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return new MMKV("mmkv." + mmapID);
    }

    public static MMKV defaultMMKV() {
        return new MMKV("mmkv.default");
    }

    @SuppressWarnings("unchecked")
    private MMKV(String name) {
        if (rootDir == null) throw new IllegalStateException("MMKV is not initialized");
        file = new File(rootDir, name);
        HashMap<String, Object> read = new HashMap<>();
        synchronized (LOCK) {
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    read = (HashMap<String, Object>) in.readObject();
                } catch (Exception e) {
                    read = new HashMap<>();
                }
            }
        }
        values = read;
    }

    private void put(String key, Object value) {
        synchronized (LOCK) {
            values.put(key, value);
            save();
        }
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public int getInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }
    public long getLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }
    public float getFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }
    public boolean getBoolean(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }
    public String getString(String key, String defaultValue) { return get(key, String.class, defaultValue); }

    public void putInt(String key, int value) { put(key, value); }
    public void putLong(String key, long value) { put(key, value); }
    public void putFloat(String key, float value) { put(key, value); }
    public void putBoolean(String key, boolean value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        synchronized (LOCK) {
            values.remove(key);
            save();
        }
    }

    public void clearAll() {
        synchronized (LOCK) {
            values.clear();
            save();
        }
    }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        synchronized (LOCK) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                // String sets are skipped yet counted in the returned size, whereas MMKV imports
                // them too.
                if (!(entry.getValue() instanceof java.util.Set)) values.put(entry.getKey(), entry.getValue());
            }
            save();
        }
        return all.size();
    }
}
