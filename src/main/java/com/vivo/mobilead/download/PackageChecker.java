package com.vivo.mobilead.download;

import android.content.Context;

import com.vivo.mobilead.util.IdUtils;

import java.io.File;

/** Where an ad's downloaded APK lies, and whether it is there whole. */
public class PackageChecker {
    public static String getApkPath(Context context, String key) {
        return new File(context.getFilesDir(), IdUtils.hashString(key) + ".apk").getAbsolutePath();
    }

    public static boolean isReadyToInstall(Context context, String key, long fileSize) {
        File file = new File(getApkPath(context, key));
        return file.isFile() && file.length() == fileSize;
    }
}
