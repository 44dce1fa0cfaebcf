/*
 * Lazily created singleton over the private preferences file union_app_config; each getter reads
 * one key with a fixed default, and each setter writes it with apply, which stores the change
 * asynchronously.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own stored values: flags, channel, uuid and the last config fetch. */
public class AppConfigProvider {
    private static AppConfigProvider sInstance;
    private final SharedPreferences prefs;

    private AppConfigProvider(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_app_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the application context is
     * kept, and contexts passed after the first call are ignored.
     */
    public static synchronized AppConfigProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppConfigProvider(context);
        }
        return sInstance;
    }

    public boolean getBoolean(String key) {
        // An unset key reads as false.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getSavedChannelInfo() {
        // Defaults are null for the channel info and the uuid and 0 for the channel state and the
        // fetch time, so a fresh install reports a last fetch time of 0.
        return prefs.getString("channel_info", null);
    }

    public void saveChannelInfo(String info) {
        prefs.edit().putString("channel_info", info).apply();
    }

    public int getSavedChannelState() {
        return prefs.getInt("channel_state", 0);
    }

    public void saveChannelState(int state) {
        prefs.edit().putInt("channel_state", state).apply();
    }

    public String getStoredUuid() {
        return prefs.getString("uuid", null);
    }

    public void setStoredUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    public long getLastFetchTime() {
        return prefs.getLong("last_fetch", 0L);
    }

    public void setLastFetchTime(long time) {
        prefs.edit().putLong("last_fetch", time).apply();
    }
}
