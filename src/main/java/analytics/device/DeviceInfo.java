/*
 * Holds the device facts for analytics in one shared instance. collectDeviceInfo fills the country
 * from the default locale and the carrier from the telephony service of the analytics manager's
 * context. Brand and app id are read fresh on each call. Both fields stay empty strings until
 * collectDeviceInfo runs.
 */
package analytics.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import app.analytics.tracking.AnalyticsManager;
import app.util.MmkvStore;

/**
 * The device facts sent with the analytics batches: brand, country and carrier, and the app id the
 * analytics server handed out.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    public String countryCode = "";
    public String carrierName = "";

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void collectDeviceInfo() {
        countryCode = Locale.getDefault().getCountry();
        Context context = AnalyticsManager.getInstance().context;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Keeps the previous carrier when there is no context, service or name.
            if (tm != null && tm.getNetworkOperatorName() != null) {
                carrierName = tm.getNetworkOperatorName();
            }
        }
    }

    public String getDeviceBrandName() {
        return Build.BRAND;
    }

    public String getEncryptedAppId() {
        // Empty string when nothing is stored under the key.
        return MmkvStore.getString("analytics_app_id", "");
    }
}
