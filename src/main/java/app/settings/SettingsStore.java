package app.settings;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.sdk.agent.core.SdkAgent;

// The build-time settings: the <meta-data> values of the manifest's <application>
public final class SettingsStore {
    private static final SettingsStore shared = new SettingsStore();

    public static SettingsStore getShared() {
        return shared;
    }

    public String lookupKey(String key) {
        return lookup(key, "");
    }

    public String lookup(String key, String defaultValue) {
        try {
            ApplicationInfo info = SdkAgent.getInstance().getContext().getPackageManager()
                    .getApplicationInfo(SdkAgent.getInstance().getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }
}
