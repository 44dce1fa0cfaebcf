/*
 * Converts between dp and pixels; all four dp-to-px names go to ScreenLogger.dpToPx.
 */
package app.core.toast;

import android.content.Context;

import app.ui.display.ScreenLogger;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return ScreenLogger.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // Adds 0.5 before truncating to round to nearest: 31 px at density 2.0 gives 15.5 + 0.5 =
        // 16.0, so 16.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
