package com.vivo.unionsdk.startup;

import android.os.SystemClock;

/** Notes when the SDK's init began. */
public class InitStartHook {
    public static long sStartTime;

    public static void onInitStart() {
        sStartTime = SystemClock.elapsedRealtime();
    }
}
