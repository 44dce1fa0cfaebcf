// Stand-in for the SDK's crash telemetry: reports go to the log, nothing is sent.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

public class ExceptionReporter {
    private static final ExceptionReporter sInstance = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    public void report(Throwable t, boolean crash) {
        Log.e("ExceptionReporter", "crash=" + crash, t);
    }
}
