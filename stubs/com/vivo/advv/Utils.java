/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): dp to px by the screen density, and the test for a bound value ("${...}").
 */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
