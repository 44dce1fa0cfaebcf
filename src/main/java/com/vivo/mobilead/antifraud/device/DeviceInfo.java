/*
 * Reads display, window, storage and screen-power state through the application context stored in
 * AppContextHolder, and returns it as strings or ints or writes it into a DeviceInfoHolder. Every
 * method swallows exceptions and falls back to a default. The formatted strings are filled with
 * zeros, the screen state becomes -1, and the holder's storage fields are left as they were. Both
 * metrics methods return an empty string until a context has been stored.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfoHolder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.util.Locale;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public final class DeviceInfo {

    /**
     * 采集当前屏幕分辨率以及像素密度信息
     */
    public static String getScreenMetrics() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }

        // 屏幕宽
        int width = 0;
        // 屏幕高
        int height = 0;
        // 屏幕密度
        int density = 0;

        // If reading the metrics throws, width, height and density stay 0 and are still formatted,
        // so callers get a zero-filled string instead of an exception.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
            density = dm.densityDpi;
        } catch (Exception e) {
        }

        // Locale.CHINA keeps number formatting independent of the device locale; the decoded
        // pattern receives width, height and density in that order.
        return String.format(Locale.CHINA, ByteStringDecoder.decode(new byte[]{}, 203), width, height, density);
    }

    /**
     * rom存储信息
     * 需要 API level 18 及以上
     */
    public static void fillStorageInfo(DeviceInfoHolder deviceInfoHolder) {
        try {
            // StatFs getAvailableBytes, getFreeBytes and getTotalBytes exist only from API 18, so
            // on older devices the holder's storage fields are not touched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // rom存储
                File rootDir = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(rootDir.getPath());
                deviceInfoHolder.setRomAvailableSize(stat.getAvailableBytes());
                deviceInfoHolder.setRomFreeSize(stat.getFreeBytes());
                deviceInfoHolder.setRomTotalSize(stat.getTotalBytes());
            }
        } catch (Exception e) {
        }
    }

    /**
     * {@link PowerManager#isScreenOn()}
     */
    public static int isScreenOn() {
        Context context = AppContextHolder.context;
        // There is no null check on the context here; a null context throws inside the try and
        // ends at the -1 below.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 107));
            // Returns 1 for on and 0 for off; a null or wrongly typed service also falls through
            // to -1.
            return powerManager.isScreenOn() ? 1 : 0;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 获取窗口大小
     */
    public static String getWindowSize() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }

        // 屏幕宽
        int width = 0;
        // 屏幕高
        int height = 0;
        try {
            // Unlike getScreenMetrics, the size comes from the window service's default display,
            // copied into a fresh DisplayMetrics.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 255));
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
        }

        // Only width and height are formatted; both stay 0 if the lookup failed.
        return String.format(Locale.CHINA, ByteXorDecoder.decode(new byte[]{}, 216), width, height);
    }

}
