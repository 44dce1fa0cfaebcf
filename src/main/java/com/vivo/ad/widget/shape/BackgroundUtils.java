/*
 * Builds rounded rectangle drawables with a solid fill for ad buttons.
 */
package com.vivo.ad.widget.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Rounded solid backgrounds for ad buttons. */
public class BackgroundUtils {

    /**
     * Each call returns a new drawable, so callers may change one without affecting others; the
     * radius goes through DensityUtils.dp2px and the colour string through ColorUtils.parseColor.
     */
    public static GradientDrawable createBackground(Context context, int radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        drawable.setColor(ColorUtils.parseColor(color));
        return drawable;
    }
}
