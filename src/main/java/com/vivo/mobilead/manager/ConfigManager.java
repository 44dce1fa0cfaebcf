package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

// The SDK's settings, kept in its own preferences file.
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SdkManager.getInstance().getContext().getSharedPreferences("vivo_mobilead_config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    // Bit n on: the flag-gated report of kind n is sent.
    public int getReportFlags() {
        return getInt("report_flags", 0);
    }

    public String getCachedImei() {
        return prefs().getString("imei", "");
    }

    public long getAppListTime() {
        return prefs().getLong("app_list_time", 0L);
    }

    public void setAppListTime(long time) {
        prefs().edit().putLong("app_list_time", time).apply();
    }

    // Whether ads are served from the local material cache.
    public boolean isCacheEnabled() {
        return getInt("cache_switch", 0) == 1;
    }
}
