package com.vivo.mobilead.antifraud.state;

import android.os.PowerManager;
import android.content.Context;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/** Whether requests must wait: the device is in doze (idle) mode. */
public class DeviceStateChecker {

    public static boolean isBlocked() {
        Context context = AppContextHolder.context;
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isDeviceIdleMode();
    }
}
