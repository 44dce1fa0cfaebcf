package com.vivo.mobilead.splash.trace;

import com.vivo.mobilead.util.LogUtils;

/** Traces the steps of an ad slot's load. */
public class SplashTracer {
    private static final SplashTracer INSTANCE = new SplashTracer();

    public static SplashTracer getInstance() {
        return INSTANCE;
    }

    public void record(String slot, String step) {
        LogUtils.logVerbose("SplashTracer", slot + ": " + step);
    }
}
