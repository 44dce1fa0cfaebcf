package com.vivo.mobilead.download;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.IdUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Where an ad's downloaded APK lies, and whether it is there whole. */
public class PackageChecker {
    // The APK's file name for its download url.
    public static String getPackageName(String url) {
        return IdUtils.hashString(url) + ".apk";
    }

    public static String getApkPath(Context context, String key) {
        return new File(context.getFilesDir(), getPackageName(key)).getAbsolutePath();
    }

    public static boolean isReadyToInstall(Context context, String key, long fileSize) {
        File file = new File(getApkPath(context, key));
        return file.isFile() && file.length() == fileSize;
    }

    // The APK is there and, when the ad gives a check value, its MD5 is that value.
    public static boolean isFileValid(Context context, String url, String checkValue) {
        File file = new File(getApkPath(context, url));
        if (!file.isFile()) {
            return false;
        }
        if (TextUtils.isEmpty(checkValue)) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return checkValue.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())));
        } catch (Exception e) {
            return false;
        }
    }

    // The download manager's rows live only as long as the process, so no earlier download is found.
    public static long queryDownloadId(String packageName, String url) {
        return -1L;
    }

    public static void removeCachedFile(String url) {
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            new File(getApkPath(context, url)).delete();
        }
    }

    // Drops the empty APK files that failed downloads leave.
    public static void cleanup() {
        Context context = SdkManager.getInstance().getContext();
        File[] files = context == null ? null : context.getFilesDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".apk") && files[i].length() == 0) {
                files[i].delete();
            }
        }
    }
}
