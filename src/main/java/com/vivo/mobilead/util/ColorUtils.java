package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.TextUtils;

/** Parses a colour string from the ad data; a bad or empty one gives 0 (transparent). */
public class ColorUtils {

    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
