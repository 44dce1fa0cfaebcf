// Stand-in for the phone maker's system helper library (not served): the device facts it answers come from
// android.os.Build and the TelephonyManager.
package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
