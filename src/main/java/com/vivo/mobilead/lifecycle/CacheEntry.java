package com.vivo.mobilead.lifecycle;

/** A package an ad started installing: when it was added and whether it is installed yet. */
public class CacheEntry {
    private long addTime;
    private boolean installed;

    public void setPackageName(String packageName) {
        // entries are looked up by their package name, the map's key
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
