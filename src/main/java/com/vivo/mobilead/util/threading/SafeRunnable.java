package com.vivo.mobilead.util.threading;

import android.util.Log;

/**
 * A task whose failure is logged instead of ending the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "task failed", t);
        }
    }
}
