/*
 * Two checks on an ad model that return false for a null model or a missing part instead of
 * throwing.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;

/** Checks on the parts an ad model carries. */
public class AdCheckUtils {
    public static boolean hasAppInfo(AdConfig config) {
        return config != null && config.getVideoConfig() != null;
    }

    public static boolean isSupported(AdConfig config) {
        return config != null && config.getReportConfig() != null && config.getReportConfig().isSupported();
    }
}
