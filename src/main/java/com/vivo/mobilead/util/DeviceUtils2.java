/*
 * Gathers device and app facts into static fields that other code reads: screen pixel sides,
 * density, physical diagonal, pixels per inch, package name and version data. It also answers
 * on-demand queries for view positions, orientation, a system setting, a battery property, a
 * cutout check and command output. init is meant to run first. It fills the pixel sides and
 * density through initScreenMetrics, derives the diagonal and pixels per inch from them, and loads
 * version data through AppInfoCache, whose setters write back into this class. Screen queries read
 * the SdkManager Context and fall back to fixed defaults when it is missing or a call throws.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.SdkManager;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DeviceUtils2 {
    /**
     * Smaller and larger of the display's pixel width and height, swapped as needed, so the values
     * do not depend on orientation.
     */
    private static int shortSide, longSide;
    private static double screenInches;
    /**
     * Set true only when a real measurement gave positive sides and density. The 1080 by 1920
     * fallback never sets it, so getDensity keeps re-measuring until the Context is available.
     */
    private static boolean metricsReady;
    /**
     * Stays 0 until init runs.
     */
    private static long pixelsPerInch;
    private static String packageName = "";
    /**
     * -1 and "0" remain until AppInfoCache.loadPackageInfo finds a PackageInfo or a setter is
     * called.
     */
    private static int versionCode = -1;
    private static String versionName = "0";
    private static float density;

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * getLocationOnScreen fills the array as [x, y], and only y is returned.
     */
    public static int getViewScreenY(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc[1];
    }

    public static float getDensity() {
        // Re-measures while the density is not positive or the last measurement used defaults.
        // Once metricsReady is true, the cached value is returned and later configuration changes
        // are not read.
        if (density <= 0 || !metricsReady) {
            initScreenMetrics();
        }
        return density;
    }

    public static void init(Context context) {
        try {
            // The pixel sides must be set before the division below uses them.
            initScreenMetrics();
            screenInches = getScreenDiagonalInches();
            // Divides the pixel diagonal by the physical diagonal. For example, 1080 by 1920
            // pixels gives about 2202.9 pixels along the diagonal, and on a 5 inch screen that
            // rounds to 441.
            pixelsPerInch = Math.round(Math.sqrt(
                    Math.pow(shortSide, 2) + Math.pow(longSide, 2))
                    / screenInches);
            String manufacturer = Build.MANUFACTURER;
            DeviceUtils2.AppInfoCache.loadPackageInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            // A failure anywhere above, including in loadPackageInfo or getPackageName, forces the
            // diagonal to 5. pixelsPerInch keeps whatever it held, and packageName stays "" if
            // that line was not reached.
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 69), ByteStringDecoder.decode(new byte[]{}, 135), e);
            screenInches = 5;
        }
    }

    public static int getStatusBarHeight() {
        return DensityUtils.getStatusBarHeight(SdkManager.getInstance().getContext());
    }

    public static long getPixelsPerInch() {
        return pixelsPerInch;
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Returns 5 before API 17, when the Context is null, or when a call throws. Otherwise it
     * divides the real pixel size by each axis's dpi.
     */
    private static double getScreenDiagonalInches() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 5;
        }
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            return 5f;
        }
        try {
            WindowManager wm = (WindowManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 0x40));
            Point point = new Point();
            // getRealSize counts the whole display, including areas taken by system bars, unlike
            // widthPixels in DisplayMetrics.
            wm.getDefaultDisplay().getRealSize(point);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: 1080 px at 440 xdpi and 1920 px at 440 ydpi give about 2.45 and 4.36
            // inches, so the diagonal comes out near 5.0.
            return Math.sqrt(
                    Math.pow(point.x / dm.xdpi, 2) + Math.pow(
                            point.y / dm.ydpi, 2));
        } catch (Exception m) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 206), "" + m.getMessage());
            return 5f;
        }
    }

    /**
     * When SystemUtils.isVivoPhone() is true, it joins the first output lines of two commands, B
     * before A, with no separator. Otherwise it returns "".
     */
    public static String getVivoRomInfo() {
        if (SystemUtils.isVivoPhone()) {
            return readCommandOutputB() + readCommandOutputA();
        }
        return "";
    }

    /**
     * Runs a system command and returns the first line of its output, or an empty string on failure.
     */
    @Nullable
    private static String readCommandOutputA() {
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(ByteStringDecoder.decode(new byte[]{}, 0x96));
            // Only the first line is read. The process is not waited on, and its remaining output
            // is left unread.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String str = reader.readLine();
            // The finally block closes the reader again on every path, and a second close on a
            // closed BufferedReader has no effect.
            reader.close();
            return str;
        } catch (Exception e) {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        }
        // Reached only after an exception, because the try block returns on success.
        return "";
    }

    /**
     * Runs a system command and returns the first line of its output, or an empty string on failure.
     */
    @Nullable
    private static String readCommandOutputB() {
        // Same shape as readCommandOutputA, differing only in the command string and the decoder
        // used to produce it.
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(ByteXorDecoder.decode(new byte[]{}, 0xbe));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String str = reader.readLine();
            reader.close();
            return str;
        } catch (Exception e) {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        }
        return "";
    }

    /**
     * Reads width, height and density from the SdkManager Context's display metrics. If the
     * Context is null or a read throws, it uses 1080, 1920 and 3.0 instead.
     */
    private static void initScreenMetrics() {
        try {
            if (SdkManager.getInstance().getContext() == null) {
                shortSide = 1080;
                longSide = 1920;
                density = 3.0f;
                // This early return also skips the log line at the end.
                return ;
            }
            shortSide = SdkManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            longSide = SdkManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            // The swap keeps shortSide no larger than longSide. A landscape reading of 2400 by
            // 1080 is stored as 1080 and 2400.
            if(longSide < shortSide) {
                int temp = shortSide;
                shortSide = longSide;
                longSide = temp;
            }
            density = SdkManager.getInstance().getContext().getResources().getDisplayMetrics().density;
            // A zero in any value leaves metricsReady false, so the next getDensity call measures
            // again. The flag is never reset to false once set.
            if(shortSide > 0 && longSide > 0 && density > 0) {
                metricsReady = true;
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 17), e);
            shortSide = 1080;
            longSide = 1920;
            density = 3.0f;
        }
        // Logged after both a real measurement and the exception fallback.
        String msg = ByteXorDecoder.decode(new byte[]{}, 0x79) + shortSide + ByteXorDecoder.decode(new byte[]{}, 17) + longSide + ByteStringDecoder.decode(new byte[]{}, 0xe1) + density;
        LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 0xef), msg);
    }

    /**
     * Stores the argument and returns it unchanged. AppInfoCache calls this with the PackageInfo
     * value.
     */
    public static int setVersionCode(int versionCode) {
        DeviceUtils2.versionCode = versionCode;
        return versionCode;
    }

    /**
     * Returns the right and bottom edges of the view's visible rectangle, in the root view's
     * coordinates.
     */
    public static int[] getVisibleRightBottom(View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        return new int[]{r.right, r.bottom};
    }

    /**
     * A null Context, Resources or Configuration yields false instead of throwing. Portrait and
     * undefined orientations also give false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources res = context.getResources();
        if (res == null) {
            return false;
        }
        Configuration config = res.getConfiguration();
        if (config == null) {
            return false;
        }
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String setVersionName(String versionName) {
        DeviceUtils2.versionName = versionName;
        return versionName;
    }

    /**
     * Milliseconds since boot, counting time spent in deep sleep.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns both coordinates; getViewScreenY makes the same call but keeps only y.
     */
    public static int[] getViewScreenLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc;
    }

    /**
     * The Context must be non-null, since getContentResolver runs outside the try block. A missing
     * setting makes getInt throw, and that case returns -1.
     */
    public static int getBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int defVal = -1;
        try {
            return Settings.System.getInt(contentResolver,
                    ByteXorDecoder.decode(new byte[]{}, 47));
        } catch (Exception localException) {
        }
        return defVal;
    }

    /**
     * Returns widthPixels, which follows the current orientation, unlike shortSide. Every fallback
     * passes 1080 to DensityUtils.dp2px, including with a null Context, so the fallback value
     * depends on DensityUtils.
     */
    public static int getScreenWidth(Context context) {
        int w = 1080;
        if (context == null) {
            return DensityUtils.dp2px(context, w);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dp2px(context, w);
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return DensityUtils.dp2px(context, w);
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return DensityUtils.dp2px(context, w);
        }

        return displayMetrics.widthPixels;
    }

    /**
     * Returns the capacity as a decimal string, or "-1" when getSystemService gives no manager.
     * Before API 21, or when the query throws, it returns the decoded fallback string instead.
     */
    public static String getBatteryCapacity(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return ByteStringDecoder.decode(new byte[]{}, 6);
        }
        try {
            BatteryManager manager = (BatteryManager) ctx.getSystemService(ByteStringDecoder.decode(new byte[]{}, 0x31));
            return String.valueOf(manager != null ? manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : -1);
        } catch (Exception m) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 88), "" + m.getMessage());
        }
        return ByteStringDecoder.decode(new byte[]{}, 6);
    }

    /**
     * Returns heightPixels in landscape and widthPixels otherwise, which is the shorter side in
     * both cases. For example, portrait 1080 by 2400 and landscape 2400 by 1080 both yield 1080.
     */
    public static int getScreenHeight(Context context) {
        int w = 1080;
        if (context == null) {
            return DensityUtils.dp2px(context, w);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dp2px(context, w);
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return DensityUtils.dp2px(context, w);
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return DensityUtils.dp2px(context, w);
        }
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            return displayMetrics.heightPixels;
        return displayMetrics.widthPixels;
    }

    /**
     * Any missing method, null result or thrown Throwable gives false, and the final value is
     * logged.
     */
    public static boolean hasNotch(Activity activity) {
        // Starts true. Below API 28, an int result of exactly 2 is the only case that leaves it
        // true.
        boolean ret = true;
        Method method = null;
        try {
            // From API 30 on, two reflective lookups run in sequence. The first finds a named
            // method among the declared methods of the window class's superclass and invokes it on
            // the window. The second finds a named method on the result's class and uses its
            // boolean return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Window window = activity.getWindow();
                try {
                    Class windowClass = window.getClass();
                    if (windowClass != null && windowClass.getSuperclass() != null) {
                        Method[] declaredMethods = windowClass.getSuperclass().getDeclaredMethods();
                        int N = declaredMethods.length;
                        // The last matching name wins. With overloads, the choice depends on
                        // getDeclaredMethods order, which is unspecified.
                        for (int i = 0; i < N; i++) {
                            Method m = declaredMethods[i];
                            if (m != null && ByteStringDecoder.decode(new byte[]{}, 0x2f).equals(m.getName())) {
                                method = m;
                            }
                        }
                    }
                    if (method == null) {
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 0x18), ByteXorDecoder.decode(new byte[]{}, 208));
                        ret = false;
                    } else {
                        Object windowInsets = method.invoke(window);
                        if (windowInsets == null) {
                            ret = false;
                        } else {
                            Method[] declaredInsets = windowInsets.getClass().getDeclaredMethods();
                            int insetCount = declaredInsets.length;
                            // the previously found method is kept when nothing matches here
                            for (int i = 0; i < insetCount; i++) {
                                Method m = declaredInsets[i];
                                if (m != null && ByteXorDecoder.decode(new byte[]{}, 99).equals(m.getName())) {
                                    method = m;
                                }
                            }
                            // If the second search matched nothing, method still belongs to the
                            // window class. Invoking it on windowInsets then throws, and the catch
                            // turns that into false.
                            ret = (boolean) method.invoke(windowInsets);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 107), ByteXorDecoder.decode(new byte[]{}, 0x8d), e);
                    ret = false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // For API 28 and 29, invokeMethod takes a class name and a method name. A null
                // result, from a missing class or method or a failed call, means false. A
                // non-Boolean result throws ClassCastException, which the outer handler catches.
                Object object = invokeMethod(activity,
                        ByteStringDecoder.decode(new byte[]{}, 99),
                        ByteStringDecoder.decode(new byte[]{}, 0x4f));
                if (object == null) {
                    ret = false;
                } else {
                    ret = (boolean) object;
                }
            } else {
                Object object = invokeMethod(activity,
                        ByteXorDecoder.decode(new byte[]{}, 190),
                        ByteStringDecoder.decode(new byte[]{}, 0x9b));
                // Casting a non-Integer result to int throws, and the outer Throwable handler
                // turns that into false.
                if (object == null || (int) object != 2) {
                    ret = false;
                }
            }

        } catch (Throwable t) {
            // Catching Throwable rather than Exception also turns linkage errors and failed casts
            // into false.
            ret = false;
        }
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 0xeb), ByteStringDecoder.decode(new byte[]{}, 211) + ret);
        return ret;
    }

    public static int getNavigationBarHeight() {
        return DensityUtils.getNavigationBarHeight(SdkManager.getInstance().getContext());
    }

    /**
     * Looks up a public no-argument method by name and invokes it on mObject. getMethod throws
     * rather than returning null, so a failed lookup lands in the catch and returns null. A
     * receiver of the wrong type does the same.
     */
    private static Object invokeMethod(Object mObject, String className, String methodName) {
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName);
            if (method == null) {
                return null;
            } else {
                method.setAccessible(true);
                return method.invoke(mObject);
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Reads this app's PackageInfo and keeps the install and update times here. Version code and
     * name go into the enclosing class, so the getters here and there return the same values.
     */
    public static class AppInfoCache {
        public static void loadPackageInfo(Context context) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    // Flags of 0 request only the basic PackageInfo fields.
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        setVersionCode(packageInfo.versionCode);
                        setVersionName(packageInfo.versionName);
                        firstInstallTime = packageInfo.firstInstallTime;
                        lastUpdateTime = packageInfo.lastUpdateTime;
                    }
                } catch (Exception e) {
                    // On failure, for example when the package name is not found, the error is
                    // logged and every field keeps its previous value.
                    LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 0xec), ByteXorDecoder.decode(new byte[]{}, 0x70) + e);
                }
            }
        }

        public static int getCachedVersionCode() {
            return getVersionCode();
        }

        public static String getCachedVersionName() {
            return getVersionName();
        }

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Milliseconds since the epoch, 0 until loadPackageInfo succeeds. volatile makes a write
         * on one thread visible to getters on other threads.
         */
        private static volatile long firstInstallTime;

        private static volatile long lastUpdateTime;
    }

}
