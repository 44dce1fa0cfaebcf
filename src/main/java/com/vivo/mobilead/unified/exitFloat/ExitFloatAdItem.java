/*
 * Wraps one ad model for the exit float; it is set once at construction and returned as the same
 * object.
 */
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdConfig;

/** One ad of the exit float. */
public class ExitFloatAdItem {
    private final AdConfig adConfig;

    public ExitFloatAdItem(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }
}
