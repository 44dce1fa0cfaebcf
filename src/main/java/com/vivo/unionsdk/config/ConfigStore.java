/*
 * Stores remote config values as strings in the private prefs file union_remote_config; save
 * writes every map entry in one edit, and getString falls back to the caller's default when a key
 * is absent.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The remote config's values, kept in private prefs. */
public class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences("union_remote_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void save(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates the in-memory prefs at once and writes to disk in the background, so a
        // read right after save already sees the new values.
        editor.apply();
    }
}
