package com.vivo.mobilead.model;

// One cached ad material: its state, size, when it was cached, its kind and its key.
public class AdCacheEntry {
    public int status;
    public long size;
    public long cacheTime;
    public int cacheType;
    public String cacheKey;
}
