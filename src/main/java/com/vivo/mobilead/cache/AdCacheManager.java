package com.vivo.mobilead.cache;

import com.vivo.mobilead.model.AdCacheEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The ad materials cached ahead of showing, by url or id: their records and the files that hold them.
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, AdCacheEntry> entries = new ConcurrentHashMap<>();
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public AdCacheEntry getEntry(String key) {
        return key == null ? null : entries.get(key);
    }

    public String getPath(String key) {
        return key == null ? null : paths.get(key);
    }
}
