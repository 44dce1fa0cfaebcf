/*
 * Posts Runnables to the shared main-looper MessageDispatcher, so they run on the main thread,
 * either queued at once or after a delay in milliseconds.
 */
package app.util;

import android.os.Handler;

import app.core.MessageDispatcher;

public class ThreadUtil {

    public static class MainHandlerHolder {
        public static final Handler HANDLER = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return HANDLER;
        }
    }

    /**
     * Handler runs a posted Runnable itself without calling handleMessage, so dispatcher listeners
     * never see it.
     */
    public static void postMain(Runnable runnable) {
        MainHandlerHolder.getHandler().post(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static Handler getMainHandler() {
        return MainHandlerHolder.getHandler();
    }
}
