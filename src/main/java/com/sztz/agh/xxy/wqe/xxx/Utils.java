/*
 * Gathers device, app and channel facts from an Android context, and keeps string properties in
 * MmkvStore under a "utils_" prefix, which other parts write with setProperty and read back
 * through the named getters. Numeric getters parse the stored text and fall back to 0. The context
 * comes from attach(), or from the SdkAgent application until attach has run. The runtime id and
 * the start time are fixed at class load, so they last for one process.
 */
package com.sztz.agh.xxy.wqe.xxx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.sdk.agent.core.SdkAgent;
import app.util.Base64Codec;
import app.util.ChannelUtils;
import app.util.MmkvStore;

/**
 * The SDK's device, app and channel facts, and the properties its parts set for the common event
 * parameters. The server address is a setting that runs and tests point at this machine.
 */
public final class Utils {

    /**
     * A public mutable static, so any code can replace it; getServerUrl prefixes every URL with
     * it.
     */
    public static String serverBase = "http://127.0.0.1:8080/";

    /**
     * A new random UUID for each process; getRuntimeId and getSessionId both return it.
     */
    private static final String RUNTIME_ID = UUID.randomUUID().toString();
    /**
     * getRunDuration measures from here, so it counts from the first use of Utils, not from
     * process start.
     */
    private static final long START_ELAPSED = SystemClock.elapsedRealtime();
    private static Application application;

    private Utils() {
    }

    public static void attach(Application app) {
        application = app;
        // Stores the application for context() and initialises the store that setProperty and
        // getProperty use.
        MmkvStore.init(app);
    }

    private static Context context() {
        // Can return null before attach if SdkAgent has no application yet, which is why most
        // getters below check for null.
        return application != null ? application : SdkAgent.getInstance().getApplication();
    }

    public static void setProperty(String key, String value) {
        // setProperty("debug", "1") writes the key "utils_debug"; getProperty adds the same prefix
        // when it reads.
        MmkvStore.putString("utils_" + key, value);
    }

    public static String getProperty(String key) {
        return MmkvStore.getString("utils_" + key, "");
    }

    private static int getIntProperty(String key) {
        try {
            // Empty or non-numeric text gives 0: "" → 0, "abc" → 0, "3" → 3.
            return Integer.parseInt(getProperty(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getChannel() {
        Context context = context();
        return context == null ? "" : ChannelUtils.getChannel(context);
    }

    public static String getDeviceId() {
        Context context = context();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        Context context = context();
        try {
            // There is no null check here: a missing context throws inside the try and gives "",
            // the same as a package lookup failure.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Bytes kept as text in the settings store, and back ("" gives no bytes). */
    public static String bytesToString(byte[] bytes) {
        return Base64Codec.encode(bytes);
    }

    public static byte[] stringToBytes(String text) {
        byte[] bytes = Base64Codec.decode(text);
        // A null from the decoder becomes an empty array, so callers never get null.
        return bytes == null ? new byte[0] : bytes;
    }

    public static String getServerUrl(String path, String suffix) {
        // Plain concatenation with no slash added, so a base ending in "/" and a path starting
        // with "/" give "//".
        return serverBase + path + suffix;
    }

    public static String getAppId() {
        return getProperty("app_id");
    }

    public static String getUserId() {
        return getProperty("user_id");
    }

    public static int getDebugMode() {
        return getIntProperty("debug");
    }

    public static int getLogFlag() {
        // Reads the same "debug" property as getDebugMode, so the two always agree.
        return getIntProperty("debug");
    }

    public static String getRuntimeId() {
        return RUNTIME_ID;
    }

    public static String getSessionId() {
        return RUNTIME_ID;
    }

    public static long getRunDuration() {
        // Milliseconds since class load, e.g. loaded at 5000 and called at 65000 gives 60000.
        return SystemClock.elapsedRealtime() - START_ELAPSED;
    }

    public static int getPreviousDayCount() {
        return getIntProperty("previous_days");
    }

    public static String getTriggerDuration() {
        return getProperty("trigger_duration");
    }

    public static String getTriggerAudience() {
        return getProperty("trigger_audience");
    }

    public static String getBaseParam() {
        return getProperty("base_param");
    }

    public static String getExtraParam() {
        return getProperty("extra_param");
    }

    public static String getOptionalParam() {
        return getProperty("optional_param");
    }

    public static String getFixedParam() {
        return getProperty("fixed_param");
    }

    public static String getAdditionalParamValue() {
        return getProperty("additional_param");
    }

    public static String getSupplementaryParamValue() {
        return getProperty("supplementary_param");
    }

    public static String getTrackingTag() {
        return getProperty("tracking_tag");
    }

    public static String getTrackingValue() {
        return getProperty("tracking_value");
    }

    public static String getTrackingState() {
        return getProperty("tracking_state");
    }

    public static String getTrackingExtra() {
        return getProperty("tracking_extra");
    }

    // SDK agent start-up facts
    public static boolean initializing = false;

    public static void beginInit() {
        initializing = true;
    }

    public static void endInit() {
        initializing = false;
    }

    public static String getReferrer() {
        return getProperty("referrer");
    }

    public static String getClientId() {
        return getProperty("client_id");
    }

    public static String getClientKey() {
        return getProperty("client_key");
    }

    public static String getClientTag() {
        return getProperty("client_tag");
    }

    public static String getUserToken() {
        return getProperty("user_token");
    }

    public static String getUrlSuffix() {
        return getProperty("url_suffix");
    }

    public static int getServerMode() {
        return getIntProperty("server_mode");
    }

    public static int getLaunchType() {
        return getIntProperty("launch_type");
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getOverride(String key, String defaultValue) {
        String value = getProperty(key);
        // A property that is unset or empty falls back: with "" stored, getOverride("k", "a")
        // returns "a".
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getInstallSource() {
        Context context = context();
        // Unlike the other context getters, this one returns null rather than "" when there is no
        // context.
        return context == null ? null : context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static int getVersionCode() {
        Context context = context();
        try {
            // Same pattern as getAppVersion: a null context or failed lookup gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getPid() {
        return String.valueOf(android.os.Process.myPid());
    }

    // A link the SDK opens itself; it knows none, so the caller opens the URL
    public static boolean openLink(Activity activity, HashMap<String, String> params) {
        return false;
    }

    /** The player's region: the device's country code. */
    public static String getRegion() {
        // Can be "" when the default locale has no country.
        return java.util.Locale.getDefault().getCountry();
    }

    /** The feature switches turned on in the "switches" property (comma-separated). */
    public static java.util.Set<String> getSwitches() {
        java.util.Set<String> switches = new java.util.HashSet<>();
        // Empty pieces are skipped and whitespace is kept: "a,,b" → {a, b}; "a, b" → {"a", " b"};
        // "" → empty set.
        for (String name : getProperty("switches").split(",")) {
            if (!name.isEmpty()) {
                switches.add(name);
            }
        }
        return switches;
    }

    /** The app market to send the player to for a rating. */
    public static String getMarketPackage() {
        return getProperty("market_package");
    }

    /** Opens this app's page in the given market app; false when there is none. */
    public static boolean openMarket(Activity activity, String marketPackage) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + activity.getPackageName()));
        if (!TextUtils.isEmpty(marketPackage)) {
            // With a package set, only that market app can take the intent; otherwise any app that
            // handles market: links can.
            intent.setPackage(marketPackage);
        }
        try {
            // Fails with an exception when no app handles the intent, which is caught below and
            // gives false.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
