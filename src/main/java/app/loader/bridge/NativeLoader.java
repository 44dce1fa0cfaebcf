package app.loader.bridge;

import app.util.LogUtil;

// Loads the SDK core's native library; this build ships none (com.sdkbridge.SdkCore stands in), so it says so
public final class NativeLoader {
    public static boolean loadNativeLibrary() {
        try {
            System.loadLibrary("sdkcore");
            return true;
        } catch (Throwable e) {
            LogUtil.logDebug("NativeLoader", "no native core: " + e);
            return false;
        }
    }
}
