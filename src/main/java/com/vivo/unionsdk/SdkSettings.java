/*
 * Lazily created singleton over the private preferences file union_sdk_settings, read with a
 * default given per key.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-package switches the SDK sends with a login. */
public class SdkSettings {
    private static SdkSettings sInstance;
    private final SharedPreferences prefs;

    private SdkSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SdkSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SdkSettings(context);
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getSettingValue() {
        // Renders every stored entry with the map's toString, as {key=value, ...}; the entry order
        // follows the returned map and is not fixed.
        return String.valueOf(prefs.getAll());
    }
}
