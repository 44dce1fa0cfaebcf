package com.vivo.mobilead.util;

import android.graphics.Color;

public final class ColorUtils {

    // A colour given as text ("#RRGGBB", "#AARRGGBB" or a name); 0 (transparent) when it is not one.
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
