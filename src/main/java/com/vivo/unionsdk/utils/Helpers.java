/*
 * Static helpers over the package manager, build info, window flags and string parsing. Lookups
 * that can fail return a fixed fallback instead of throwing: -1 or "" for a package that is not
 * installed, null for an APK signature that can't be read, the package name when the process name
 * can't be found, and the given default for strings that can't be parsed.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.vivo.unionsdk.GlobalContext;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;

import java.security.MessageDigest;

/** Device, package and value helpers of the SDK. */
public class Helpers {

    /** Version code of an installed package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Returns an empty string when the package is not installed.
     */
    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        return info == null ? "" : info.versionName;
    }

    /**
     * Example: a versionCode of 120 gives "120", and a failed lookup gives "-1".
     */
    public static String formatPackageVersion(Context context) {
        return String.valueOf(getAppVersionCode(context, context.getPackageName()));
    }

    public static boolean isVivoMobile() {
        // A match on either the manufacturer or the brand, ignoring case, is enough.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** True for an app that is not part of the system image. */
    public static boolean isThirdApp() {
        Context context = GlobalContext.get();
        // With no global context yet, the app counts as third-party; otherwise only the
        // FLAG_SYSTEM bit decides.
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** True while the SDK runs as the downloaded (dynamic) client. */
    public static boolean isDynamicEnv() {
        return DynamicClientManager.getInstance().isActive();
    }

    public static boolean stringToBoolean(String value, boolean def) {
        // Only null or empty falls back to def. Any other text goes to Boolean.parseBoolean, so
        // "yes" gives false, not def.
        return value == null || value.isEmpty() ? def : Boolean.parseBoolean(value);
    }

    /**
     * "42" gives 42. null, "4.2" or a value beyond int range makes parseInt throw, which returns
     * def.
     */
    public static int stringToInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static void killCurrentProcess() {
        // Kills this process at once, so code after the call does not run.
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        // A failure, such as no app able to open the URL, is logged and swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the browser start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser", e);
        }
    }

    public static boolean isFullScreen(Activity activity) {
        // Only the window's FLAG_FULLSCREEN bit is checked.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** SHA-256 of the first signer of an APK file, hex, or null when it can't be read. */
    public static String getSignatureSha256(String apkPath) {
        Context context = GlobalContext.get();
        if (context == null || apkPath == null) {
            return null;
        }
        // Reads the archive file itself, so the APK doesn't need to be installed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            // Only the first signer counts.
            Signature signature = info.signatures[0];
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                // Uppercase hex here, unlike the lowercase of FileUtils.digest, so compare results
                // in matching case.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCurrentProcessNameNew(Context context) {
        // API 28 and up answers directly; older versions scan the running processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Falls back to the package name, which is the default name of the main process.
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        try {
            // Any lookup failure, including a package that is not installed, becomes null.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }
}
