package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;

/** Whether a click on an ad's button or area starts its download by itself, by the ad's click type (1: button, 2: button and area). */
public class AutoDownloadUtils {
    public static boolean isButtonAutoDownload(AdConfig ad) {
        AdConfig2 target = ad == null ? null : ad.getAdTarget();
        return target != null && (target.isClickTypeOne() || target.isClickTypeTwo());
    }

    public static boolean isAreaAutoDownload(AdConfig ad) {
        AdConfig2 target = ad == null ? null : ad.getAdTarget();
        return target != null && target.isClickTypeTwo();
    }
}
