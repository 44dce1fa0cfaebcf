package com.vivo.mobilead.provider;

import android.content.Context;

/** The OEM system id provider's ids, read through {@link ReportManager} when the ROM offers it. */
public class DeviceInfoUtils {

    public static String getOaid(Context context) {
        ReportManager manager = ReportManager.getInstance(context);
        return manager == null ? null : manager.loadPrimaryId();
    }

    public static String getVaid(Context context) {
        ReportManager manager = ReportManager.getInstance(context);
        return manager == null ? null : manager.loadSecondaryId();
    }

    public static String getTrackingStatus(Context context) {
        ReportManager manager = ReportManager.getInstance(context);
        return manager == null ? null : manager.loadFallbackId();
    }
}
