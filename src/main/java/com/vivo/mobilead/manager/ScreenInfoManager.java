/*
 * Reads the display metrics from the given context's resources into a ScreenInfo built from the
 * density factor and the dpi.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenInfo;

/** Reads the screen density for the ad request. */
public class ScreenInfoManager {
    private static final ScreenInfoManager INSTANCE = new ScreenInfoManager();

    public static ScreenInfoManager getInstance() {
        return INSTANCE;
    }

    public ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast drops the fraction: a density of 2.75 becomes 2, while densityDpi is passed on
        // as reported, for example 440.
        return new ScreenInfo((int) metrics.density, metrics.densityDpi);
    }
}
