/*
 * Collects app and device values once into a lazily created single instance and serves them
 * through getters. Most values are read in the constructor and stay fixed, while getConnectionType
 * and getNetworkType query DeviceUtils2 again on each call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class DeviceInfo {

    /**
     * Context from the first getInstance call, kept for the instance's lifetime and used by the
     * two live getters.
     */
    private Context context;

    private String packageName;
    private int versionCode;
    private String versionName;
    private int screenWidth;
    private int screenHeight;
    private long startTime;
    private String locale;
    private String userAgent;
    private String deviceId;
    private long bootTime;

    private static DeviceInfo instance;

    private DeviceInfo(Context context) {
        this.context = context;
        // All steps share one try, so an exception leaves every field after the failing step at 0
        // or null while earlier fields keep their values.
        try {
            packageName = this.context.getPackageName();
            versionCode = DeviceUtils2.AppInfoCache.getCachedVersionCode();
            versionName = DeviceUtils2.AppInfoCache.getCachedVersionName();
            screenWidth = AdLaunchUtils.getPackageVersionCode(this.context, EncodedStringDecoder.decode(new byte[]{},254));
            screenHeight = AdLaunchUtils.getPackageVersionCode(this.context, EncodedStringLookup.lookup(new byte[]{},9));
            String statusBarHeight = String.valueOf(DeviceUtils2.getStatusBarHeight());
            String navigationBarHeight = String.valueOf(DeviceUtils2.getNavigationBarHeight());
            // Joins the two DeviceUtils2 values with a decoded separator string.
            userAgent = statusBarHeight + EncodedStringDecoder.decode(new byte[]{}, 212) + navigationBarHeight;
            // Set once at construction, so it marks when the singleton was created, not when a
            // getter is called.
            startTime = System.currentTimeMillis();
            Locale locale1 = this.context.getResources().getConfiguration().locale;
            String language = locale1.getLanguage();
            String country = locale1.getCountry();
            // With language "en" and country "US" the result is "en", the separator, then "US";
            // with an empty country only "en" is kept.
            if (!TextUtils.isEmpty(country)) {
                locale = language + EncodedStringLookup.lookup(new byte[]{}, 244) + country;
            } else {
                locale = language;
            }
            DeviceUtils2.getBrightness(context);
            deviceId = DeviceUtils2.getVivoRomInfo();
            DeviceUtils2.getBatteryCapacity(context);
            bootTime = DeviceUtils2.getElapsedRealtime();

        } catch (Exception e) {
            LogUtils.logVerboseWithThrowable(EncodedStringLookup.lookup(new byte[]{}, 6), EncodedStringLookup.lookup(new byte[]{},220), e);
        }
    }

    /**
     * Synchronized so concurrent first calls build a single instance; once it exists, the context
     * passed to later calls is ignored.
     */
    public synchronized static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getBootTime() {
        return bootTime;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Not cached: each call asks DeviceUtils2 again with the stored context.
     */
    public int getConnectionType() {
        return DeviceUtils2.getBrightness(context);
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNetworkType() {
        return DeviceUtils2.getBatteryCapacity(context);
    }

    public String getPackageName() {
        return packageName;
    }

}
