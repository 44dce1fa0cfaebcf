package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The anti-fraud part's application context and the device id it last got. */
public class AppContextHolder {
    public static Context context;
    public static String cachedId;
}
