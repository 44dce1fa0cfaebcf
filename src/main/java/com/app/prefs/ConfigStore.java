package com.app.prefs;

import app.util.MmkvStore;

// The remote-config values, as the local store keeps them
public final class ConfigStore {
    public static String getConfigValue(String key) {
        return MmkvStore.getString(key, "");
    }

    public static String getUrl(String key) {
        return MmkvStore.getString(key, "");
    }
}
