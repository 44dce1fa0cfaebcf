package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.manager.ConfigManager;

/**
 * Application list collection utility
 */
public class PackageUtils {

    private static PackageInstallCache packageCache;
    private static long lastUpdateTime;

    /**
     * Get user-installed app package list (excluding system apps)
     */
    public static String getUserAppPackages(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        try {
            // Get the list of installed apps
            List<PackageInfo> packages = context.getPackageManager()
                    .getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

            if (packages != null && packages.size() > 0) {
                int applistCount = 0;
                int limit = 300;

                for (int i = 0; i < packages.size() && applistCount < limit; i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (packageInfo == null) continue;

                    // Exclude system apps; only include user-installed apps
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        continue;
                    }
                    if (TextUtils.isEmpty(packageInfo.packageName)) {
                        continue;
                    }

                    applistCount++;
                    if (result.length() == 0) {
                        result.append(ByteStringDecoder.decode(new byte[]{}, 0x59));
                    }
                    result.append(packageInfo.packageName);
                    result.append(ByteStringDecoder.decode(new byte[]{}, 0xe4));
                }
            }
        } catch (Exception ignored) {
        }

        // Replace the last character
        if (result.length() > 1) {
            result.replace(result.length() - 1, result.length(), ByteXorDecoder.decode(new byte[]{
                    -82
            }, 0xd3));
        }

        return result.toString();
    }

    /**
     * Check whether app list collection is enabled in policy
     */
    public static boolean isConfigEnabled() {
        return DeviceInfoPolicy.getInstance().isApplistAllowed();
    }

    /**
     * Check whether more than an hour has passed since the last update
     */
    public static boolean isCacheExpired() {
        long current = System.currentTimeMillis();
        long last = getLastUpdateTime();
        long expireTime = 60 * 60 * 1000L; // 1 hour in milliseconds
        return current - last > expireTime;
    }

    /**
     * LRU cache for package installation status
     */
    public static class PackageInstallCache extends LinkedHashMap<String, Integer> {

        public PackageInstallCache() {
            // Initial capacity of 11, load factor 1.0, sort by access order
            super(11, 1.0F, true);
        }

        /**
         * Check if the given package is installed
         *
         * @return 1 = installed, 0 = not installed
         */
        public int isInstalled(Context context, String packageName) {
            if (containsKey(packageName)) {
                return get(packageName);
            }

            boolean installed = false;
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    installed = pm.getPackageInfo(packageName, 0) != null;
                } catch (Exception ignored) {
                }
            }

            int result = installed ? 1 : 0;
            put(packageName, result);
            return result;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 10;
        }
    }

    /**
     * Check if the specified package is installed (with caching)
     *
     * @return 1 = installed, 0 = not installed
     */
    public static int isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return 0;
        }

        if (packageCache == null) {
            packageCache = new PackageInstallCache();
        }
        return packageCache.isInstalled(context, packageName);
    }

    public static void setLastUpdateTime(long time) {
        lastUpdateTime = time;
        ConfigManager.getInstance().setAppListTime(time);
    }

    private static long getLastUpdateTime() {
        if (lastUpdateTime != 0) {
            return lastUpdateTime;
        }
        return ConfigManager.getInstance().getAppListTime();
    }
}
