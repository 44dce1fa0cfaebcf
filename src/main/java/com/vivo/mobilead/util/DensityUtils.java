/*
 * Converts between dp and pixels with the display density, rounding by adding 0.5 before the int
 * cast, and reads the system bar heights from the platform's own dimension resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Example: at density 2.75, 10 dp is 27.5, plus 0.5 is 28.0, so the result is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    private static int getDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing resource gives id 0, so the height is 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
