/*
 * Reads the app's version code and name from the package manager, caches them in static fields,
 * stores them through PrefsCache, and reports whether the installed version differs from the
 * stored one. getVersionCode fills both static fields on its first successful call, so logVersion
 * and isVersionChanged call it before using versionName.
 */
package ads.sdk.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.util.PrefsCache;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 版本信息管理类
 * 功能:获取和存储应用版本信息
 */
public class VersionInfo {

    // 各存取调用共用的第二个参数
    private static final String VERSION_CODE_STR = "";

    // 版本号(缓存)
    public static long versionCode = -1;

    // 版本名(缓存)
    public static String versionName = "";

    static {
        ByteXorDecoder.decode(new byte[]{}, 152);
    }

    /**
     * 记录当前版本信息
     */
    public static void logVersion(Context context) {
        long code = getVersionCode(context);

        PrefsCache.putLong(
            ByteStringDecoder.decode(new byte[]{}, 158),
            VERSION_CODE_STR,
            code
        );

        PrefsCache.putString(ByteXorDecoder.decode(new byte[]{}, 171), "", versionName);
    }

    /**
     * 检查版本是否变化
     */
    public static boolean isVersionChanged(Context context) {
        // 检查版本信息是否存在
        if (!PrefsCache.contains(ByteStringDecoder.decode(new byte[]{}, 60), VERSION_CODE_STR) ||
            !PrefsCache.contains(ByteStringDecoder.decode(new byte[]{}, 141), VERSION_CODE_STR)) {
            // A missing entry counts as a change, for example before logVersion has stored
            // anything.
            return true;
        }

        long currentCode = getVersionCode(context);
        long storedCode = PrefsCache.getLong(ByteXorDecoder.decode(new byte[]{}, 166), VERSION_CODE_STR, -1);
        String storedName = PrefsCache.getString(
            ByteXorDecoder.decode(new byte[]{}, 171),
            VERSION_CODE_STR,
            ""
        );

        // Example: stored code 42 and installed 43 gives true; equal codes with equal names give
        // false.
        return currentCode != storedCode || !versionName.equals(storedName);
    }

    /**
     * 获取版本号
     */
    public static long getVersionCode(Context context) {
        // -1 marks the code as not yet read; a failed lookup resets it to -1, so the next call
        // tries the package manager again.
        if (versionCode == -1) {
            PackageManager manager = context.getPackageManager();
            String packName = context.getPackageName();

            try {
                PackageInfo info = manager.getPackageInfo(packName, 0);

                // From API 28 the long code is read; earlier releases expose only the int field,
                // which is widened to long.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }

                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }

        return versionCode;
    }
}
