/*
 * Holds the SDK's server-driven settings in one process-wide instance: named integers in a
 * concurrent map, plus volatile fields, so a write on one thread is seen by readers on another
 * without locks. Readers such as SdkManager ask for a named int together with a default, and that
 * default covers any key the server never sent.
 */
package com.vivo.mobilead.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad SDK's server-driven settings: named ints plus the switches the request path reads. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * ConcurrentHashMap rejects null keys, so getInt or putInt with a null key throws
     * NullPointerException instead of returning the default.
     */
    private final Map<String, Integer> ints = new ConcurrentHashMap<>();
    /**
     * Starts true, so isEnabled reports true until something changes the field.
     */
    private volatile boolean enabled = true;
    private volatile int httpDnsSwitch;
    private volatile String imei = "";
    private volatile long serverTime;
    private volatile int clickDelay;
    private volatile int exposureDelay;
    private volatile int reportFlags;
    private volatile boolean cacheEnabled;
    private volatile long appListTime;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Example: with nothing stored under "restriction_mode", getInt("restriction_mode", 0) returns
     * 0; after putInt("restriction_mode", 1) it returns 1.
     */
    public int getInt(String key, int def) {
        Integer value = ints.get(key);
        return value == null ? def : value;
    }

    public void putInt(String key, int value) {
        ints.put(key, value);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getHttpDnsSwitch() {
        return httpDnsSwitch;
    }

    public String getImei() {
        return imei;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setClickDelay(int clickDelay) {
        this.clickDelay = clickDelay;
    }

    public void setExposureDelay(int exposureDelay) {
        this.exposureDelay = exposureDelay;
    }

    public int getReportFlags() {
        return reportFlags;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public long getAppListTime() {
        return appListTime;
    }

    public void setAppListTime(long appListTime) {
        this.appListTime = appListTime;
    }
}
