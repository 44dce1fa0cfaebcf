/*
 * Collects device and app facts for other helpers: the current network label, status bar height,
 * manifest meta-data, screen size class and resource ids. Each method stands alone except
 * getStatusBarHeight, which resolves its id through getResourceId. Most lookups turn failures into
 * a neutral value ("" or 0) instead of throwing, so callers must treat those values as unknown.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.math.BigDecimal;

public final class DeviceUtils {
    public static String getNetworkType(Context context) {
        if (context != null) {
            // The service name is decoded at runtime and the result is cast to
            // ConnectivityManager, so it must name the connectivity service or the cast fails.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(
                    ByteStringDecoder.decode(new byte[] { }, 196))).getActiveNetworkInfo();
            // No active network, or one that is neither connected nor connecting, yields "" just
            // like a null context.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                return "";
            }
            // The type name is lowercased before comparing, so the match ignores the case the
            // platform reports.
            if (activeNetworkInfo.getTypeName().toLowerCase().equals(
                    ByteXorDecoder.decode(new byte[] { }, 233))) {
                return ByteStringDecoder.decode(new byte[] { }, 186);
            }
            String defaultType = ByteXorDecoder.decode(new byte[] { }, 66);
            // Subtype codes not listed here (for example 1, 2, 4 or 11) fall through to
            // defaultType; codes 8 and 14 return the same decoded label.
            switch (activeNetworkInfo.getSubtype()) {
                case 3:
                    return ByteXorDecoder.decode(new byte[] { }, 17);
                case 5:
                    return ByteStringDecoder.decode(new byte[] { }, 187);
                case 6:
                    return ByteXorDecoder.decode(new byte[] { }, 134);
                case 7:
                    return ByteXorDecoder.decode(new byte[] { }, 191);
                case 8:
                    return ByteStringDecoder.decode(new byte[] { }, 63);
                case 9:
                    return ByteXorDecoder.decode(new byte[] { }, 14);
                case 10:
                    return ByteStringDecoder.decode(new byte[] { }, 233);
                case 12:
                    return ByteXorDecoder.decode(new byte[] { }, 212);
                case 13:
                    return ByteStringDecoder.decode(new byte[] { }, 83);
                case 14:
                    return ByteStringDecoder.decode(new byte[] { }, 63);
                case 15:
                    return ByteStringDecoder.decode(new byte[] { }, 236);
                default:
                    return defaultType;
            }
        }
        return "";
    }

    public static int getStatusBarHeight(Context context) {
        if (context != null) {
            int id = getResourceId(context, ByteXorDecoder.decode(new byte[] { }, 160),
                    ByteXorDecoder.decode(new byte[] { }, 227));
            // getResourceId returns 0 both for an unknown name and for a lookup failure, so any id
            // of 0 or below gives a height of 0.
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
        return 0;
    }

    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 128);
            if (applicationInfo.metaData.get(key) != null) {
                // Concatenating with "" turns any stored value type, such as an integer, into its
                // string form.
                value = value + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Immersive sticky mode: hides the status and navigation bars
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(5894);
        }
    }

    public static double divide(double dividend, double divisor, int scale) {
        // Going through Double.toString gives BigDecimal the short decimal form rather than the
        // exact binary double, so divide(2, 3, 2) rounds 0.666... half up to 0.67; a divisor of 0
        // throws ArithmeticException.
        return new BigDecimal(Double.toString(dividend)).divide(
                new BigDecimal(Double.toString(divisor)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits, so both large and extra-large layouts count as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getResourceId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // getIdentifier yields 0 when no resource matches, which callers use as the
                // not-found signal.
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(
                        name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
