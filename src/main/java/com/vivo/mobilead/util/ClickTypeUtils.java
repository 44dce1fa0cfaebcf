package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;

/** Whether an ad asks for the "wise click" (click type 1): the download waits for Wi-Fi. */
public class ClickTypeUtils {

    public static boolean isWiseClick(AdConfig adConfig) {
        return adConfig != null && adConfig.getClickType() == 1;
    }
}
