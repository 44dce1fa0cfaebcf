/*
 * Assembles a JSON object of device brand, model and OS release, plus the package name once
 * analytics has a context.
 */
package app.analytics.tracking;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app block sent at the head of each analytics batch.
 */
public class DeviceInfoBuilder {
    private static DeviceInfoBuilder instance;

    public static synchronized DeviceInfoBuilder getInstance() {
        if (instance == null) {
            instance = new DeviceInfoBuilder();
        }
        return instance;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("os_version", Build.VERSION.RELEASE);
        // Before AnalyticsManager holds a context, the "package" key is left out instead of being
        // set empty.
        Context context = AnalyticsManager.getInstance().context;
        if (context != null) {
            json.put("package", context.getPackageName());
        }
        return json;
    }
}
