/*
 * Static helpers that read this app's package name, manifest metadata and version from
 * PackageManager and cache them in static fields, plus string helpers that shorten or clear
 * package names. Each cached getter queries the system only while its cache is empty or null, so
 * once a value is stored it is kept for the life of the process. The name helpers treat an empty
 * name or the app's own package specially, returning either an empty string or the app's own
 * package.
 */
package com.vivo.httpdns.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.httpdns.logging.HttpDnsLog;

public class PackageUtils {


    public static final String unsetValue = null;
    private static final String placeholder = null;

    private static String packageNameCache;
    private static String versionCodeCache;
    private static String versionNameCache;
    private static Bundle metaDataCache;

    /**
     * 获取包名，结果会被缓存。
     *
     * @param context 上下文
     * @return 包名
     * @see Context#getPackageName()
     */
    public static String getPackageName(Context context) {
        // Queries again while the cache is null or empty, so an empty result is never kept.
        if (TextUtils.isEmpty(packageNameCache)) {
            packageNameCache = context.getPackageName();
        }
        return packageNameCache;
    }

    /**
     * Not cached. GET_META_DATA is requested so the returned info carries the metaData bundle.
     * Returns null when there is no PackageManager or the lookup throws NameNotFoundException.
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 80), ByteXorDecoder.decode(new byte[]{}, 4), e);
            }
        }
        return null;
    }

    /**
     * A null context returns null without touching the cache. If the application info or its
     * bundle is null, the cache stays null and the next call queries again.
     */
    @Nullable
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        if (metaDataCache == null) {
            ApplicationInfo applicationInfo = getApplicationInfo(context);
            metaDataCache = applicationInfo != null ? applicationInfo.metaData : null;
        }
        return metaDataCache;
    }

    /**
     * Returns null when there is no PackageManager or the package is not found; both version
     * getters handle that null.
     */
    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 37), ByteXorDecoder.decode(new byte[]{}, 131), e);
            }
        }
        return null;
    }

    /**
     * Caches the version code as a string. When package info is missing, -1 is stored as "-1" and
     * kept, because the cache is no longer null. A null context returns a fixed value without
     * caching it.
     */
    public static String getVersionCode(Context context) {
        if (context == null) {
            return ByteStringDecoder.decode(new byte[]{}, 255);
        }
        if (versionCodeCache == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            versionCodeCache = String.valueOf(packageInfo != null ? packageInfo.versionCode : -1);
        }
        return versionCodeCache;
    }

    /**
     * Falls back to a fixed default when package info or its versionName is null or empty, and
     * caches that default exactly like a real name.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return ByteXorDecoder.decode(new byte[]{}, 32);
        }
        if (versionNameCache == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.versionName)) {
                versionNameCache = ByteXorDecoder.decode(new byte[]{}, 152);
            } else {
                versionNameCache = String.valueOf(packageInfo.versionName);
            }
        }
        return versionNameCache;
    }

    /**
     * Keeps the trailing segments of a split package name. Up to 3 parts returns only the last
     * part, 4 or 5 parts keep the parts from index 2 on, and 6 or more keep the last three,
     * rejoined with a separator. For example, 4 parts keep parts 2 and 3, and 7 parts start at i =
     * 4 and keep parts 4, 5 and 6.
     */
    private static String shortenPackageName(String pn) {
        if (TextUtils.isEmpty(pn)) {
            return "";
        }
        String[] parts = pn.split(ByteXorDecoder.decode(new byte[]{}, 8));
        int partCount = parts.length;

        // split drops trailing empty strings, so an input made only of separators gives an empty
        // array and is returned unchanged.
        if (partCount <= 0) {
            return pn;
        }

        if (partCount <= 3) {
            return parts[partCount - 1];
        }

        String result = "";
        for (int i = (partCount < 6) ? 2 : partCount - 3; i < partCount; i++) {
            result += parts[i];
            if (i != partCount - 1) {
                result += ByteStringDecoder.decode(new byte[]{}, 106);
            }
        }
        return result;
    }

    /**
     * With no context the name is shortened directly. Otherwise an empty name, or this app's own
     * package, yields an empty string.
     */
    public static String shortenForeignPackage(Context context, String foreignPackage) {
        if (context == null) {
            return shortenPackageName(foreignPackage);
        }

        if (!TextUtils.isEmpty(foreignPackage) &&
                !context.getPackageName().equals(foreignPackage)) {
            return shortenPackageName(foreignPackage);
        } else {
            return "";
        }
    }

    /**
     * A null or empty argument is replaced by this app's own package name.
     */
    public static String getPackageOrDefault(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return context.getPackageName();
        } else {
            return packageName;
        }
    }

    /**
     * Null, empty or own-package input becomes an empty string before the replacement, so
     * replaceAll is never called on null.
     */
    public static String sanitizePackageName(Context context, String rawPackageName) {
        String sanitized = rawPackageName;
        if (TextUtils.isEmpty(rawPackageName) || rawPackageName.equals(context.getPackageName())) {
            sanitized = "";
        }
        return sanitized.replaceAll(ByteStringDecoder.decode(new byte[]{}, 234), ByteXorDecoder.decode(new byte[]{}, 197));
    }
}
