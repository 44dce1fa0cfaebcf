package com.sztz.agh.xxy.wqe.xxx;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.util.HashMap;

import app.settings.SettingsStore;
import app.util.MmkvStore;

// The SDK's app and install facts: what the package, the settings and the local store say
public final class Utils {
    public static Application application;
    public static boolean initializing;

    public static void attach(Application app) {
        application = app;
        MmkvStore.init(app);
    }

    public static void beginInit() {
        initializing = true;
    }

    public static void endInit() {
        initializing = false;
    }

    public static String getChannel() {
        return SettingsStore.getShared().lookup("channel", "");
    }

    public static String getAppId() {
        return SettingsStore.getShared().lookup("app_id", "");
    }

    public static String getUrlSuffix() {
        return SettingsStore.getShared().lookup("url_suffix", "");
    }

    public static String getOverride(String key, String defaultValue) {
        return SettingsStore.getShared().lookup(key, defaultValue);
    }

    public static int getServerMode() {
        return Integer.parseInt(SettingsStore.getShared().lookup("server_mode", "0"));
    }

    public static int getLaunchType() {
        return MmkvStore.getInt("launch_type", 0);
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getReferrer() {
        return MmkvStore.getString("referrer", "");
    }

    public static String getClientId() {
        return MmkvStore.getString("client_id", "");
    }

    public static String getUserToken() {
        return MmkvStore.getString("user_token", "");
    }

    public static String getInstallSource() {
        return application.getPackageManager().getInstallerPackageName(application.getPackageName());
    }

    public static String getPackageId() {
        return application.getPackageName();
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getPid() {
        return String.valueOf(android.os.Process.myPid());
    }

    // A deep link the SDK itself handles; none is known here, so the caller opens the URL
    public static boolean openLink(Activity activity, HashMap<String, String> params) {
        return false;
    }

    private static PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }
}
