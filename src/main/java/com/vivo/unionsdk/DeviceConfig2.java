/*
 * Lazily created singleton over the private preferences file union_device_config, with setters for
 * the user id and a timestamp, each stored asynchronously with apply.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The degrade client's stored user id and the time of its last pay prompt. */
public class DeviceConfig2 {
    private static DeviceConfig2 sInstance;
    private final SharedPreferences prefs;

    private DeviceConfig2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_device_config", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context fixes the instance; later contexts are ignored.
     */
    public static synchronized DeviceConfig2 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceConfig2(context);
        }
        return sInstance;
    }

    public void setUserId(String userId) {
        prefs.edit().putString("user_id", userId).apply();
    }

    public void saveTimestamp(long time) {
        prefs.edit().putLong("timestamp", time).apply();
    }
}
