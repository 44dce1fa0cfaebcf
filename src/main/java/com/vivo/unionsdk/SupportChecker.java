package com.vivo.unionsdk;

/** Whether an activity is one of the game's own (not one of the SDK's pages). */
public class SupportChecker {
    public static boolean isSupported(String className) {
        return className != null && !className.startsWith("com.vivo.unionsdk.") && !className.startsWith("com.vivo.sdkplugin.");
    }
}
