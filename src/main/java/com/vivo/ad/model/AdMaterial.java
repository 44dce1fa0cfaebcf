package com.vivo.ad.model;

import java.io.Serializable;

/** A material slot of the ad target: its priority (type), url and count. */
public class AdMaterial implements Serializable {
    private final int type;
    private final String url;
    private final int count;

    public AdMaterial(int type, String url, int count) {
        this.type = type;
        this.url = url;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }
}
