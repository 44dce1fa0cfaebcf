package com.vivo.unionsdk.utils;

import java.util.Locale;

/** Whether the device runs outside the home market (its region is not China). */
public class MiitHelper {
    public static boolean isOutward() {
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
