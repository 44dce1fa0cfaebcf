package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;

public class AdFeatureUtils {

    /** The dislike box shows when the ad carries reasons to pick from, as the dislike dialog does. */
    public static boolean isDislikeEnabled(AdConfig config) {
        return config.getAdItems() != null && !config.getAdItems().isEmpty();
    }
}
