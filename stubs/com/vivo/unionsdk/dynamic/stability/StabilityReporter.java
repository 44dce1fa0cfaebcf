// Stand-in for the SDK's plugin-load stability telemetry: reports go to the log, nothing is sent.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.dynamic.stability.metrics.Record;

/**
 * Every report only logs its arguments at info level under one tag; the context argument is never
 * used.
 */
public class StabilityReporter {
    public static void report(Context context, int result, Record record) {
        Log.i("StabilityReporter", "load result " + result + " " + record);
    }

    public static void report(Context context, int result, String key, int stage) {
        Log.i("StabilityReporter", "plugin " + key + " stage " + stage + " result " + result);
    }

    public static void reportResult(Context context, int stage, int result, String message) {
        Log.i("StabilityReporter", "stage " + stage + " result " + result + " " + message);
    }

    public static void reportVersion(Context context, String version) {
        Log.i("StabilityReporter", "version " + version);
    }
}
