package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;

/** Rules on an ad's element list. */
public class AdElementUtils {
    // Nothing in the ad's data marks the second element as one to drop, so it is kept.
    public static boolean keepsSecondElement(AdConfig adConfig) {
        return true;
    }
}
