/*
 * Runs a task on the main thread: at once when already on it, otherwise posted to it.
 */
package app.util;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            ThreadUtil.postMain(runnable);
        }
    }
}
