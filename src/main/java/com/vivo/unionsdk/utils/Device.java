/*
 * Static lookups of device data: the model name, the IMEI where the OS still allows reading it,
 * and the id set supplied by MiitIds.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/** Device model, IMEI (before Android 10) and the OAID/VAID ids. */
public class Device {
    public static String getProductName() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        // From API 29 on, the IMEI is not read at all and an empty string is returned.
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // A missing telephony service, a null id or any exception, such as a refused
            // permission, all return "", so callers never get null.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
