package com.vivo.mobilead.nnative;

/** Keeps when an ad was last shown. */
public class NativeShowNotifier {
    private static long lastShowTime;

    public static void notifyShow() {
        lastShowTime = System.currentTimeMillis();
    }
}
