/*
 * Builds a fresh record for an ad SDK app type from the host package, as reached through the SDK
 * manager's context. Any missing part stays an empty string.
 */
package app.ads.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.SdkManager;

// The apps the ad SDK reports about, by type; the host app is the one it runs in.
public class AppInfoRegistry {
    /**
     * Built eagerly at class load, so getInstance never returns null.
     */
    private static final AppInfoRegistry INSTANCE = new AppInfoRegistry();

    public static AppInfoRegistry getInstance() {
        return INSTANCE;
    }

    public AppInfo getAppInfo(int type) {
        AppInfo info = new AppInfo();
        Context context = SdkManager.getInstance().getContext();
        // Without a context, the package and version fields keep their empty defaults.
        if (context != null) {
            info.packageName = context.getPackageName();
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(info.packageName, 0);
                info.versionName = pi.versionName;
                info.versionCode = String.valueOf(pi.versionCode);
            } catch (Exception ignored) {
            }
        }
        // The app id is the type as decimal text, so type 2 gives "2".
        info.appId = String.valueOf(type);
        return info;
    }

    public static class AppInfo {
        private String appId = "";
        private String packageName = "";
        private String versionName = "";
        private String versionCode = "";

        public String getAppId() {
            return appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }
}
