package app.loader.bridge;

import app.settings.SettingsStore;
import app.util.LogUtil;

// Loads the native library that the settings name, if any
public final class NativeLoader {
    public static boolean loadNativeLibrary() {
        String name = SettingsStore.getShared().lookup("native_library", "");
        if (name.isEmpty()) {
            return false;
        }
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            LogUtil.logDebug("NativeLoader", "not loaded " + name + ": " + e);
            return false;
        }
    }
}
