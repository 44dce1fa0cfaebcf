package app.guard.checks;

/**
 * Hook-framework detection: an Xposed or Substrate class that the system class loader can find.
 */
public class FrameworkDetector {
    private static final String[] CLASSES = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"};

    public static boolean detect() {
        for (String name : CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
