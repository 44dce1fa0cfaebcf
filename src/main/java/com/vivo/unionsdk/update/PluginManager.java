/*
 * Keeps a single JSON record of the installed plugin under the "version" key of a private prefs
 * file. register overwrites that record, getVersionInfo parses it back, and isDownloaded compares
 * the stored key with a given one.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The record of the installed plugin APK (its version info), kept in private prefs. */
public class PluginManager {
    private static PluginManager sInstance;
    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        // Only the application context's prefs are kept, so the singleton holds on to no activity.
        prefs = context.getApplicationContext().getSharedPreferences("union_plugin", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance; the contexts passed by later calls are
     * ignored.
     */
    public static synchronized PluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginManager(context);
        }
        return sInstance;
    }

    public VersionInfo getVersionInfo() {
        String json = prefs.getString("version", null);
        // An absent or empty entry returns null instead of being parsed.
        return TextUtils.isEmpty(json) ? null : VersionInfo.fromJson(json);
    }

    public boolean isDownloaded(String key) {
        VersionInfo info = getVersionInfo();
        // Returns false when nothing is stored. TextUtils.equals also counts two nulls as equal.
        return info != null && TextUtils.equals(info.key, key);
    }

    public void register(VersionInfo info) {
        // apply writes in the background, so this returns before the data reaches disk.
        prefs.edit().putString("version", VersionInfo.toJson(info)).apply();
    }
}
