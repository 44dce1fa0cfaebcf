package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The download state of each ad resource (APK or material), by package name or url. */
public class AdResourceManager {
    private static final AdResourceManager INSTANCE = new AdResourceManager();
    private final Map<String, Integer> states = new ConcurrentHashMap<>();

    public static AdResourceManager getInstance() {
        return INSTANCE;
    }

    public int getState(String key) {
        Integer state = states.get(key);
        return state == null ? 0 : state;
    }
}
